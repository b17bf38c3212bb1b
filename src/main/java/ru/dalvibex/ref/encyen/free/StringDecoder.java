package ru.dalvibex.ref.encyen.free;

import java.io.UnsupportedEncodingException;

public class StringDecoder
{
    // XOR key applied last (placeholder, 1024 bytes)
    byte[] firstMask = new byte[1024];
    // per-block permutation of the positions 0..1023 (placeholder)
    int[] blockPermutation = new int[1024];
	// XOR key applied first (placeholder, 1024 bytes)
	byte[] secondMask = new byte[1024];

	/**
	 * The caller's array is overwritten.
	 */
	public String decode(byte[] bytes)
	{
		int len = bytes.length;

		// undo the outer XOR layer, keyed by position modulo 1024
		for (int i = 1; i <= len; i++)
		{
			int secMdOff = i;
			while (secMdOff >= 1024) {secMdOff = secMdOff - 1024;}
			// Position p uses index (p+1) mod 1024, so byte 0 takes secondMask[1] and byte 1023
			// takes secondMask[0].
			bytes[i-1] = (byte)(bytes[i-1] ^ secondMask[secMdOff]);
		}

		//blocks mix
    	int[] blockPermTable = new int[1024];
    	for (int i = 0; i < len; i=i+1024)
		{
			int orgLen = len - i;
			if (orgLen > 1024)
				orgLen = 1024;
			// keep only the permutation entries that fall inside this block
			int n =0;
			for (int j = 0; j <= 1023; j++)
			{
				// blockPermutation must hold each of 0..1023 once, so n reaches orgLen for a short
				// last block.
				if (blockPermutation[j] < orgLen)
				{
					blockPermTable[n]=blockPermutation[j];
					n++;
				}
			}
			orgLen--;

			// swap back from the last position to the first
			while (orgLen >= 0)
			{
				byte tmp = bytes[orgLen+i];
				bytes[orgLen+i] = bytes[blockPermTable[orgLen]+i];
				bytes[blockPermTable[orgLen]+i] = tmp;
				orgLen--;
			}
		}

		// undo the inner XOR layer, keyed by position modulo 1024
		for (int i = 1; i <= len; i++)
		{
			int mdOff = i;
			while (mdOff >= 1024) {mdOff = mdOff - 1024;}
			bytes[i-1] = (byte)(bytes[i-1] ^ firstMask[mdOff]);
		}

		// drop the trailing 24 bytes of every 1024-byte block
		int lastBlock = (len - 1) / 1024;
		int dropped = lastBlock * 24 + 24;
        byte[] res = new byte[len - dropped];
		int i=0;
        int startPos;
        for (int p = 0; p < len ; p++)
		{
			startPos = p / 1024 * 1024;
			int orgLen = len - startPos;
			if (orgLen > 1024)
				orgLen = 1024;
			if (p < startPos + orgLen - 24)
			{
				res[i] = bytes[p];
				i++;
			}
        }
        String str = "error while decoding";
        try
		{
            str = new String(res, "UTF-8");
        } catch (UnsupportedEncodingException ex) { }
        return str;
	}

}
