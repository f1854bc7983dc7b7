import java.io.*;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.zip.*;

/** Build step (JDK only): java tools/Aars.java AAR_DIR OUT_DIR CLASSES_DIR
 *  Unpacks each AAR_DIR/x.aar into OUT_DIR/x/ (res, manifest, R.txt ... kept for the resource link) and
 *  extracts its classes.jar and libs/*.jar into CLASSES_DIR, so the classes are on the class path. */
public class Aars {
    public static void main(String[] a) throws IOException {
        Path aarDir = Paths.get(a[0]), out = Paths.get(a[1]), classes = Paths.get(a[2]);
        File[] aars = aarDir.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        if (aars == null) return;
        for (File aar : aars) {
            Path dir = out.resolve(aar.getName().replaceAll("\\.aar$", ""));
            Path stamp = dir.resolve(".unpacked");
            if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).toMillis() < aar.lastModified()) {
                unzip(new FileInputStream(aar), dir);
                Files.write(stamp, new byte[0]);
            }
            if (Files.exists(dir.resolve("classes.jar"))) unzip(Files.newInputStream(dir.resolve("classes.jar")), classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs))
                try (DirectoryStream<Path> jars = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path j : jars) unzip(Files.newInputStream(j), classes);
                }
        }
    }

    /** Extracts a zip; files already present with the same size and time are left alone (fast repeat builds). */
    static void unzip(InputStream in, Path dest) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
                Path p = dest.resolve(e.getName()).normalize();
                if (!p.startsWith(dest.normalize())) continue;
                if (e.getSize() >= 0 && Files.exists(p) && Files.size(p) == e.getSize()
                        && e.getTime() != -1 && Files.getLastModifiedTime(p).toMillis() == e.getTime()) continue;
                Files.createDirectories(p.getParent());
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
                if (e.getTime() != -1) Files.setLastModifiedTime(p, FileTime.fromMillis(e.getTime()));
            }
        }
    }
}
