/*
 * main runs the steps strictly in order, each using what the previous one left in WORK_DIR. patch
 * writes the library res copies, scan gathers the names those and the app res define, publicXml
 * joins them with R.java, and the swap methods rewrite what aapt produced. swapType and swapId
 * hold the one renumbering rule: swapArsc and swapPackage apply it to the resource table, swapXml
 * to binary XML, swapValue to single typed values and swapText to R.txt lines. The methods share
 * no fields, only those files.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/** Build step (JDK only): links the app's resources with Debian's aapt (v1) so that every resource keeps the id the
 *  checked-in R.java gives it, and makes the libraries' R classes.
 *  java tools/Link.java R_JAVA MANIFEST APP_RES ASSETS AARS_DIR FRAMEWORK_APK WORK_DIR OUT_AP CLASSES_DIR tools/Link.java
 *       [STUBS_RES: res of the stand-in libraries, linked after the app's, if present]
 *  1. public.xml from R.java. aapt v1 wants attr at type 0x01 while R.java has it at 0x04: attr is written as 0x01
 *     (and whatever R.java has at 0x01 as 0x04); types that only the libraries have get a free type id.
 *  2. The unpacked AAR res are copied with the patches aapt v1 needs (see patch()).
 *  3. aapt package; then type ids 1 and 4 are swapped back in resources.arsc and every binary XML.
 *  4. Each library's R class (the names of its R.txt, final ids) is written and compiled into CLASSES_DIR.
 *  Skipped when the outputs are newer than every input. */
public class Link {
    static final String AAPT = "aapt";

    public static void main(String[] a) throws Exception {
        // a[9] is this tool's own source. a[10] is optional: with ten arguments stubsRes is the
        // path "-", which adds res only if a folder of that name exists.
        Path rJava = Paths.get(a[0]), manifest = Paths.get(a[1]), appRes = Paths.get(a[2]), assets = Paths.get(a[3]),
             aars = Paths.get(a[4]), framework = Paths.get(a[5]), work = Paths.get(a[6]), outAp = Paths.get(a[7]),
             classes = Paths.get(a[8]), stubsRes = Paths.get(a.length > 10 ? a[10] : "-");
        if (!Files.isDirectory(appRes) || !Files.exists(manifest)) {
            System.out.println("[link] no " + appRes + " or " + manifest + ": resources not linked");
            return;
        }
        Path stamp = work.resolve("linked.stamp");
        // This is the latest modification time over every input tree, including this tool's
        // source, so editing the tool forces a relink. A missing input counts as 0, and an
        // unreadable one counts as Long.MAX_VALUE, which always forces a relink.
        long newest = Stream.of(rJava, manifest, appRes, assets, aars, Paths.get(a[9]), stubsRes).mapToLong(Link::newest).max().orElse(0);
        // The step is skipped only when the stamp is at least as new as every input, the archive
        // exists and every R class listed in the stamp is still in CLASSES_DIR. A cleaned classes
        // folder therefore causes a full relink.
        if (Files.exists(stamp) && Files.exists(outAp) && Files.getLastModifiedTime(stamp).toMillis() >= newest
                && Files.readAllLines(stamp).stream().allMatch(c -> Files.exists(classes.resolve(c)))) {
            System.out.println("[link] resources up to date");
            return;
        }
        // The stamp lives inside WORK_DIR, so it is removed here and written again only at the
        // very end. A run that throws midway leaves no stamp, and the next run starts over.
        deleteTree(work);
        Files.createDirectories(work);

        // the unpacked AARs with resources, patched
        List<Path> libRes = new ArrayList<>();
        // The extra res goes first, so it is scanned before the AARs (in add the first real name
        // wins) and its -S precedes theirs.
        if (Files.isDirectory(stubsRes)) libRes.add(stubsRes);
        // Entries are keyed and sorted by package. If two AARs declare the same package, only the
        // R.txt of the later one in folder order is kept.
        Map<String, Path> libRtxt = new TreeMap<>(); // package -> R.txt
        for (Path aar : list(aars)) {
            if (!Files.isDirectory(aar)) continue;
            Path res = aar.resolve("res"), rtxt = aar.resolve("R.txt");
            if (Files.isDirectory(res) && list(res).size() > 0) {
                Path dst = work.resolve("aar-res").resolve(aar.getFileName());
                patch(res, dst);
                libRes.add(dst);
            }
            // An empty R.txt gives no R class. If the package pattern finds nothing, the R.txt is
            // ignored, and a missing manifest makes readString throw.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(aar.resolve("AndroidManifest.xml")));
                if (m.find()) libRtxt.put(m.group(1), rtxt);
            }
        }

        // public.xml
        List<Path> allRes = new ArrayList<>(List.of(appRes));
        allRes.addAll(libRes);
        Map<String, Map<String, String>> defined = new TreeMap<>(); // type -> (name with '_') -> real name
        for (Path r : allRes) scan(r, defined);
        Path pub = work.resolve("public/values/public.xml");
        Files.createDirectories(pub.getParent());
        Files.writeString(pub, publicXml(rJava, defined));

        // aapt
        Path gen = work.resolve("gen"), txt = work.resolve("txt"), ap = work.resolve("linked.ap_");
        Files.createDirectories(gen);
        Files.createDirectories(txt);
        // -m puts the generated R.java under package folders in gen. --auto-add-overlay lets later
        // -S folders add new resources rather than only override existing ones.
        // --output-text-symbols writes the R.txt read below.
        List<String> cmd = new ArrayList<>(List.of(AAPT, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", framework.toString(), "-J", gen.toString(),
                "--output-text-symbols", txt.toString(), "-F", ap.toString(), "-S", appRes.toString(),
                "-S", pub.getParent().getParent().toString()));
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // The output is read to the end before waitFor, so aapt cannot stall on a full pipe. It is
        // printed only on failure.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.out.print(out);
            throw new RuntimeException("aapt failed");
        }

        // ids 1 <-> 4 swapped back in the resource table and the binary XML files
        Files.createDirectories(outAp.getParent());
        try (ZipFile in = new ZipFile(ap.toFile());
             ZipOutputStream zo = new ZipOutputStream(new FileOutputStream(outAp.toFile()))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] b = in.getInputStream(e).readAllBytes();
                // The resource table is always rewritten. An .xml entry is rewritten only when its
                // first two bytes are the little-endian chunk type 0x0003 of binary XML, so plain
                // text XML is copied unchanged.
                if (e.getName().equals("resources.arsc")) swapArsc(ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN));
                else if (b.length > 8 && b[0] == 3 && b[1] == 0 && e.getName().endsWith(".xml"))
                    swapXml(ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN));
                ZipEntry n = new ZipEntry(e.getName());
                // A STORED entry must carry its size, compressed size and CRC before putNextEntry,
                // or ZipOutputStream throws. All other entries are deflated by default.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(b);
                    n.setMethod(ZipEntry.STORED); n.setSize(b.length); n.setCompressedSize(b.length); n.setCrc(crc.getValue());
                }
                zo.putNextEntry(n);
                zo.write(b);
                zo.closeEntry();
            }
        }

        // final ids (aapt's R.txt, swapped) and the library R classes
        Map<String, String> ids = new LinkedHashMap<>(); // "type name" -> value text
        List<String> finalTxt = new ArrayList<>();
        // Each line reads "javaType resType name value". For example, "int attr foo 0x7f010003" is
        // written out as "int attr foo 0x7f040003". For int[] lines the fourth field is the whole
        // brace list, and each id in it is swapped.
        for (String l : Files.readAllLines(txt.resolve("R.txt"))) {
            String[] f = l.split(" ", 4);
            String v = swapText(f[3]);
            ids.put(f[1] + " " + f[2], f[0] + " " + v);
            finalTxt.add(f[0] + " " + f[1] + " " + f[2] + " " + v);
        }
        Files.write(outAp.resolveSibling("R.txt"), finalTxt);
        Path rsrc = work.resolve("r-src");
        List<String> srcs = new ArrayList<>(), rClasses = new ArrayList<>();
        for (Map.Entry<String, Path> lib : libRtxt.entrySet()) {
            Map<String, StringBuilder> byType = new TreeMap<>();
            for (String l : Files.readAllLines(lib.getValue())) {
                String[] f = l.split(" ", 4);
                // The library's own value f[3] is ignored. Each field takes the app-wide final id,
                // so library code sees the same ids as the linked table.
                String v = ids.get(f[1] + " " + f[2]);
                if (v == null) continue; // dropped by a patch (e.g. a v31-only resource)
                boolean arr = v.startsWith("int[]");
                // Everything after the first space of v is used: "int 0x7f040003" gives
                // 0x7f040003, and "int[] { 0x7f040003, 0x7f040007 }" gives the brace list, which
                // is a valid array initializer in the field.
                byType.computeIfAbsent(f[1], k -> new StringBuilder()).append("    public static ")
                        .append(arr ? "int[] " : "int ").append(f[2]).append(" = ")
                        .append(v.substring(v.indexOf(' ') + 1)).append(";\n");
            }
            StringBuilder s = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            byType.forEach((t, b) -> s.append("  public static final class ").append(t).append(" {\n").append(b).append("  }\n"));
            Path f = rsrc.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, s.append("}\n"));
            srcs.add(f.toString());
            rClasses.add(lib.getKey().replace('.', '/') + "/R.class");
        }
        List<String> jc = new ArrayList<>(List.of("--release", "17", "-nowarn", "-d", classes.toString()));
        jc.addAll(srcs);
        if (!srcs.isEmpty() && javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, jc.toArray(new String[0])) != 0)
            throw new RuntimeException("javac of the library R classes failed");
        Files.write(stamp, rClasses);
        System.out.println("[link] linked " + outAp + " (" + libRes.size() + " library res dirs, " + srcs.size() + " R classes)");
    }

    // ---- step 1: public.xml ----

    static int swapType(int t) { return t == 1 ? 4 : t == 4 ? 1 : t; }

    /**
     * R.java is read line by line. A nested class line sets the current type, and each int field
     * under it becomes one public entry with the same id, except that type bytes 0x04 and 0x01
     * trade places. For example, attr foo = 0x7f040003 gives id 0x7f010003. int[] fields never
     * match the pattern, and styleable is skipped because its ints are indices, not ids.
     */
    static String publicXml(Path rJava, Map<String, Map<String, String>> defined) throws IOException {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        String type = null;
        Set<Integer> used = new HashSet<>();
        Set<String> types = new HashSet<>();
        Pattern cls = Pattern.compile("public static (?:final )?class (\\w+)"),
                fld = Pattern.compile("public static (?:final )?int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");
        for (String l : Files.readAllLines(rJava)) {
            Matcher m = cls.matcher(l);
            if (m.find()) { type = m.group(1); continue; }
            m = fld.matcher(l);
            if (m.find() && type != null && !type.equals("styleable")) {
                int id = Long.decode(m.group(2)).intValue();
                int t = swapType((id >> 16) & 0xff);
                used.add(t);
                types.add(type);
                // R.java spells '.' as '_', so this maps the field back to the name the res uses
                // (style field Theme_App becomes Theme.App). A name that no res defines keeps the
                // field's spelling.
                String name = defined.getOrDefault(type, Map.of()).getOrDefault(m.group(1), m.group(1));
                s.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name,
                        (id & 0xff00ffff) | (t << 16)));
            }
        }
        // a type without a public entry would be put at 0x01 ("First type is not attr!"): give each one a free id
        int next = 2;
        // Types come in alphabetical order, and each type that only the libraries have takes the
        // lowest id that is neither used nor 4. For example, if R.java fills 1 to 9, the first
        // such type gets 0x7f0a0000, named after the first resource that scan found for it.
        for (Map.Entry<String, Map<String, String>> e : defined.entrySet()) {
            if (types.contains(e.getKey()) || e.getValue().isEmpty()) continue;
            while (used.contains(next) || next == 4) next++; // 4 ends up at 1 after the swap: left empty
            used.add(next);
            s.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>\n", e.getKey(),
                    e.getValue().values().iterator().next(), next));
        }
        return s.append("</resources>\n").toString();
    }

    static final Pattern VALUE = Pattern.compile(
            "<(string-array|integer-array|array|string|plurals|color|dimen|bool|integer|fraction|style|attr|drawable|item|id)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");

    /** Collects the resources (type -> name) defined in a res folder. */
    static void scan(Path res, Map<String, Map<String, String>> defined) throws IOException {
        for (Path dir : list(res)) {
            String type = dir.getFileName().toString().split("-")[0];
            for (Path f : list(dir)) {
                String fn = f.getFileName().toString();
                if (!type.equals("values")) {
                    add(defined, type, fn.substring(0, fn.indexOf('.') < 0 ? fn.length() : fn.indexOf('.')));
                    continue;
                }
                Matcher m = VALUE.matcher(Files.readString(f));
                while (m.find()) {
                    String t = m.group(1), attrs = m.group(2) + m.group(4), name = m.group(3);
                    // An item counts only when it has a type attribute, so the items inside styles
                    // and plurals are skipped. Names starting with android: refer to framework
                    // resources and are not added.
                    if (t.equals("item")) {
                        Matcher tm = Pattern.compile("type=\"(\\w+)\"").matcher(attrs);
                        if (!tm.find()) continue;
                        t = tm.group(1);
                    }
                    if (t.endsWith("array")) t = "array";
                    if (!name.startsWith("android:")) add(defined, t, name);
                }
            }
        }
    }

    /**
     * putIfAbsent keeps the first real name for a key, so the app res, scanned first, wins over
     * the libraries. The LinkedHashMap keeps scan order for publicXml's first name.
     */
    static void add(Map<String, Map<String, String>> d, String type, String name) {
        d.computeIfAbsent(type, k -> new LinkedHashMap<>()).putIfAbsent(name.replace('.', '_'), name);
    }

    // ---- step 2: patches of the library res for aapt v1 (against the API 29 framework) ----

    static void patch(Path src, Path dst) throws IOException {
        // All macros are collected before any file is copied, because a macro defined in one
        // values file may be used in any folder, including layouts.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path dir : list(src))
            if (dir.getFileName().toString().startsWith("values"))
                for (Path f : list(dir)) {
                    Matcher m = macro.matcher(Files.readString(f));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
        for (Path dir : list(src)) {
            String dn = dir.getFileName().toString();
            // For example, values-v31 and values-night-v33 are dropped while values-v30 is kept.
            // matches needs the whole name to fit, so the version qualifier must come last.
            if (dn.matches(".*-v(3[1-9]|[4-9]\\d)")) continue; // API 31+ only: refers to platform resources aapt lacks
            for (Path f : list(dir)) {
                Path out = dst.resolve(dn).resolve(f.getFileName().toString());
                Files.createDirectories(out.getParent());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, out); continue; }
                String s = Files.readString(f);
                if (dn.startsWith("values")) {
                    // In values files this removes the macro definitions and declares
                    // android:lStar, which the API 29 framework lacks, as a local float attr named
                    // android_lStar. It also turns a unitless dimen such as 0.5 or 10%p into an
                    // item of type dimen, turns a bare id tag into an id item, and drops format
                    // from declarations of android: attrs.
                    s = macro.matcher(s).replaceAll("");
                    s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                    s = s.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                    s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    s = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(s)
                            .replaceAll(m -> Matcher.quoteReplacement(m.group().replaceAll(" format=\"[^\"]*\"", "")));
                }
                // A macro is replaced only where it ends element text or fills a whole attribute.
                // For example, with macro m set to @color/c, the text "@macro/m<" becomes
                // "@color/c<".
                for (Map.Entry<String, String> m : macros.entrySet())
                    s = s.replace("@macro/" + m.getKey() + "<", m.getValue() + "<")
                         .replace("\"@macro/" + m.getKey() + "\"", "\"" + m.getValue() + "\"");
                // Every @id reference becomes @+id, so an id that is referenced but never declared
                // in the res aapt sees is created instead of failing the link.
                s = s.replace("\"@id/", "\"@+id/");
                Files.writeString(out, s);
            }
        }
    }

    // ---- step 3: swap type ids 1 and 4 of package 0x7f ----

    static int swapId(int id) {
        // Only ids of package 0x7f change. For example, 0x7f010005 becomes 0x7f040005 and back,
        // while a framework id such as 0x01010000 stays as it is.
        if ((id >>> 24) != 0x7f) return id;
        int t = (id >> 16) & 0xff;
        return t == 1 || t == 4 ? (id & 0xff00ffff) | (swapType(t) << 16) : id;
    }

    static String swapText(String v) {
        Matcher m = Pattern.compile("0x7f[0-9a-f]{6}").matcher(v);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, String.format("0x%08x", swapId((int) Long.parseLong(m.group().substring(2), 16))));
        return m.appendTail(b).toString();
    }

    /** Res_value {u16 size, u8 0, u8 type, u32 data}: references and attribute references hold ids. */
    static void swapValue(ByteBuffer b, int at) {
        // Data types 1 (reference), 2 (attribute), 7 and 8 (their dynamic forms) carry a resource
        // id. Colors, strings and other types keep their data.
        int type = b.get(at + 3) & 0xff;
        if (type == 1 || type == 2 || type == 7 || type == 8) b.putInt(at + 4, swapId(b.getInt(at + 4)));
    }

    static void swapArsc(ByteBuffer b) {
        // The walk starts after the table header (header size at +2, total size at +4) and steps
        // by each chunk's size at +4. Only package chunks (0x0200) hold type ids.
        int pos = b.getShort(2) & 0xffff, end = b.getInt(4);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0200) swapPackage(b, pos, size);
            pos += size;
        }
    }

    /**
     * The package chunk is patched in place: first its type names, then the id byte of every type
     * spec and type chunk, then the ids inside the entries. Sizes never change, so every offset
     * stays valid.
     */
    static void swapPackage(ByteBuffer b, int pkg, int pkgSize) {
        // type names: string i is type i+1, so strings 0 and 3 trade places
        int pool = pkg + b.getInt(pkg + 268), offs = pool + (b.getShort(pool + 2) & 0xffff);
        // The type string pool's offset is at +268 of the package header, and its offsets array
        // follows its own header. Only offsets 0 and 3 are exchanged, the string bytes stay where
        // they are, and a pool with fewer than four strings is left alone.
        if (b.getInt(pool + 8) >= 4) { int t = b.getInt(offs); b.putInt(offs, b.getInt(offs + 12)); b.putInt(offs + 12, t); }
        int pos = pkg + (b.getShort(pkg + 2) & 0xffff), end = pkg + pkgSize;
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff, hs = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0202 || type == 0x0201) b.put(pos + 8, (byte) swapType(b.get(pos + 8) & 0xff));
            if (type == 0x0201) {
                int count = b.getInt(pos + 12), start = pos + b.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(pos + hs + 4 * i);
                    if (off == -1) continue;
                    int e = start + off, esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
                    // A simple entry (flag bit 0 clear) has one value right after its header. A
                    // complex one, such as a style, has a parent id at +8, a count at +12, and
                    // then 12-byte maps, each an attribute id followed by a value.
                    if ((flags & 1) == 0) { swapValue(b, e + esize); continue; }
                    b.putInt(e + 8, swapId(b.getInt(e + 8))); // parent
                    int n = b.getInt(e + 12);
                    for (int j = 0, m = e + esize; j < n; j++, m += 12) {
                        b.putInt(m, swapId(b.getInt(m))); // attribute key
                        swapValue(b, m + 4);
                    }
                }
            }
            pos += size;
        }
    }

    static void swapXml(ByteBuffer b) {
        int pos = b.getShort(2) & 0xffff, end = b.getInt(4);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff, hs = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0180) for (int i = pos + hs; i < pos + size; i += 4) b.putInt(i, swapId(b.getInt(i)));
            if (type == 0x0102) {
                // In the start element extension, attributeStart, attributeSize and attributeCount
                // sit at +8, +10 and +12. Each attribute's typed value lies 12 bytes in, after its
                // namespace, name and raw value.
                int ext = pos + hs, start = b.getShort(ext + 8) & 0xffff, asize = b.getShort(ext + 10) & 0xffff,
                    count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) swapValue(b, ext + start + i * asize + 12);
            }
            if (type == 0x0104) swapValue(b, pos + hs + 4);
            pos += size;
        }
    }

    // ---- files ----

    static List<Path> list(Path d) throws IOException {
        if (!Files.isDirectory(d)) return List.of();
        try (Stream<Path> s = Files.list(d)) { return s.sorted().collect(Collectors.toList()); }
    }

    static long newest(Path p) {
        if (!Files.exists(p)) return 0;
        try (Stream<Path> s = Files.walk(p)) {
            return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        } catch (IOException e) { return Long.MAX_VALUE; }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
