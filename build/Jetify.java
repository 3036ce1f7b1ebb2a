import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;

/**
 * The Jetifier's part for a library built against the old support library (run by android-res.sh):
 * rewrites the support classes its classes name to the androidx ones, in place, under the given folder.
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        // Keys and values are JVM internal names with slashes. Only these exact classes are
        // renamed; a nested class (Outer$Inner) keeps its old name.
        SimpleRemapper names = new SimpleRemapper(Opcodes.ASM9, Map.of(
                "android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity",
                "android/support/v7/app/ActionBar", "androidx/appcompat/app/ActionBar",
                "android/support/v7/view/ContextThemeWrapper", "androidx/appcompat/view/ContextThemeWrapper"));
        // Files.walk keeps directory handles open until the stream is closed, so the stream must
        // stay inside this try.
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // Flags 0 are enough because renaming changes no stack sizes or frames. The ones
                // read from the file are written back as they are.
                ClassWriter out = new ClassWriter(0);
                new ClassReader(Files.readAllBytes(file)).accept(new ClassRemapper(out, names), 0);
                Files.write(file, out.toByteArray());
            }
        }
    }
}
