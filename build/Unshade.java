/*
 * Copies the jar named by the first argument into the jar named by the second, one entry at a
 * time. Only .class entries change: each passes through an ASM ClassRemapper that shortens names
 * under org/jetbrains/kotlin/com/intellij/. Every other entry is copied byte for byte.
 */
import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/** Rewrites the Kotlin Android Extensions compiler plugin from the embeddable compiler's names to the plain compiler's. */
public class Unshade {
  public static void main(String[] args) throws Exception {
    Remapper remapper = new Remapper() {
      @Override public String map(String name) {
        // For example, org/jetbrains/kotlin/com/intellij/psi/PsiElement becomes
        // com/intellij/psi/PsiElement, and any name outside that prefix comes back unchanged.
        return name.startsWith("org/jetbrains/kotlin/com/intellij/") ? name.substring("org/jetbrains/kotlin/".length()) : name;
      }
    };
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
         ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        byte[] bytes = in.readAllBytes();
        if (e.getName().endsWith(".class")) {
          ClassWriter writer = new ClassWriter(0);
          new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
          bytes = writer.toByteArray();
        }
        out.putNextEntry(new ZipEntry(e.getName()));
        out.write(bytes);
      }
    }
  }
}
