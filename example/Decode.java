/*
 * Loads a whole file into memory and decodes it in one call.
 */
import java.nio.file.Files;
import java.nio.file.Paths;

import ru.dalvibex.ref.encyen.free.StringDecoder;

// Reads the encoded bytes from the file named by the first argument and prints the decoded string.
public class Decode
{
	public static void main(String[] args) throws Exception
	{
		// Requires a path argument, because args[0] throws otherwise.
		byte[] bytes = Files.readAllBytes(Paths.get(args[0]));
		System.out.println(new StringDecoder().decode(bytes));
	}
}
