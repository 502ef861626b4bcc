/*
 * Captures what TestHash.main prints and checks the second line against both HashCalculator's hash
 * of TestHash.returnXmlValue and a fixed expected value.
 */
import static org.junit.Assert.assertEquals;

import com.datasul.foundationws.tissws.algorithm.HashCalculator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TestHashTest {

    @Test
    public void printsTheHashOfTheSampleText() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            TestHash.main(new String[0]);
        } finally {
            // Restored in finally so that a throwing main does not leave System.out pointing at
            // the buffer for later tests.
            System.setOut(console);
        }
        String[] lines = out.toString().split("\\R");
        assertEquals("------------------------------------------------------------", lines[0]);
        assertEquals(HashCalculator.calculateHash(TestHash.returnXmlValue().getBytes()), lines[1]);
        assertEquals("a49f226f895a6c9ad0e049864110feb5", lines[1]);
    }
}
