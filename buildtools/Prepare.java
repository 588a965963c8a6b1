/*
 * Turns a Maven project's Android dependencies into inputs javac can use, needing only the JDK and
 * an aapt v1 binary. main runs the steps in a fixed order. Every step reads the static base and
 * target that main sets, and aapt consumes the AAR directories from unpackAars and the apk from
 * shim. Each step skips work it has already done: the AAR unpack and the R classes compare a stamp
 * file with a key, while the shim and the jetified jar are built only when their output is
 * missing. renameUtf8 is the single class-file rewriter, used for library classes, the annotation
 * processor and the per-package R copies.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build steps the pom runs before compiling (generate-sources), JDK only: java Prepare.java BASEDIR TARGET
 * 1. unpacks the AARs listed in target/aars-main.txt / aars-all.txt: classes.jar and libs/*.jar into target/classes
 *    (test-only AARs into target/test-classes), res + manifest to target/aar/NAME, res normalised for aapt v1 (stamped);
 * 2. builds the framework shim (android:lStar, API 31) and the jetified arouter-compiler (once);
 * 3. runs aapt v1 (every build) -> target/app-res.apk and R.java, compiled into target/classes for the app package,
 *    every AAR package and each package in buildtools/r-packages.txt (same ids everywhere).
 */
public class Prepare {
    /**
     * Set once in main and made absolute, because paths resolved from them are passed to aapt and
     * javac as strings.
     */
    static Path base, target;
    /**
     * Stock framework resources, given to aapt with -I both when building the shim and when
     * packaging the app.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * args[0] is the project directory and args[1] the build output directory; aapt needs the AAR
     * res unpacked and the shim built, so these calls keep this order.
     */
    public static void main(String[] args) throws Exception {
        base = Path.of(args[0]).toAbsolutePath();
        target = Path.of(args[1]).toAbsolutePath();
        List<Path> aars = unpackAars();
        Path shim = shim();
        jetifyArouter();
        aapt(aars, shim);
    }

    /** Non-blank lines without '#' comments. */
    static List<String> lines(Path file) throws IOException {
        // A missing file yields an empty list, which makes r-packages.txt optional.
        if (!Files.exists(file)) return List.of();
        // Everything from the first '#' on is dropped, so "com.a.b  # note" becomes "com.a.b" and
        // a comment-only line disappears.
        return Files.readAllLines(file).stream().map(l -> l.replaceAll("#.*", "").trim())
                .filter(l -> !l.isEmpty()).collect(Collectors.toList());
    }

    // 1. AARs
    static List<Path> unpackAars() throws IOException {
        // Each file holds paths joined by the platform path separator; a missing or blank file
        // gives an empty list.
        List<String> main = split(target.resolve("aars-main.txt")), all = split(target.resolve("aars-all.txt"));
        Path aarDir = target.resolve("aar"), stamp = aarDir.resolve(".stamp");
        // The key includes the hash of this script's own source, so editing Prepare.java also
        // forces a fresh unpack.
        String key = String.join("\n", main) + "\n--\n" + String.join("\n", all) + "\n" + Files.readString(base.resolve("buildtools/Prepare.java")).hashCode();
        List<Path> dirs = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (String a : main) {
            // Names are derived before the stamp check so a cached run returns the same list; a
            // repeated name gets underscores, so two core.aar files become core and core_.
            String n = Path.of(a).getFileName().toString().replaceAll("\\.aar$", "");
            while (!names.add(n)) n = n + "_";
            dirs.add(aarDir.resolve(n));
        }
        if (Files.exists(stamp) && Files.readString(stamp).equals(key)) return dirs;
        // Deleting the whole directory also removes the stamp, so a run that fails below leaves
        // nothing marked as done.
        delete(aarDir);
        // dirs was built from main in the same order, so index i pairs each AAR with its
        // directory.
        for (int i = 0; i < main.size(); i++) unpack(Path.of(main.get(i)), dirs.get(i), target.resolve("classes"));
        // AARs listed only in aars-all.txt get a null directory and contribute nothing but
        // classes.
        for (String a : all) if (!main.contains(a)) unpack(Path.of(a), null, target.resolve("test-classes"));
        for (Path d : dirs) if (Files.isDirectory(d.resolve("res"))) normalise(d.resolve("res"));
        // Written last, so the stamp exists only after a complete unpack.
        write(stamp, key.getBytes(StandardCharsets.UTF_8));
        System.out.println("[prepare] unpacked " + all.size() + " AARs");
        return dirs;
    }

    static List<String> split(Path file) throws IOException {
        String s = Files.exists(file) ? Files.readString(file).trim() : "";
        return s.isEmpty() ? List.of() : List.of(s.split(File.pathSeparator));
    }

    static void unpack(Path aar, Path dir, Path classes) throws IOException {
        // the old support libraries' res clash with androidx's (same names, other formats); their R comes from androidx's res
        boolean legacy = aar.toString().matches(".*/(com/android/support|android/arch)/.*");
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // The nested jar is read straight from the outer stream positioned at this entry,
                // and explode never closes it, so the outer loop goes on. In the next condition &&
                // binds tighter than ||, which is why the manifest and R.txt are kept even for
                // legacy AARs.
                if (n.equals("classes.jar") || n.matches("libs/[^/]+\\.jar")) explode(new ZipInputStream(z), classes);
                else if (dir != null && (n.startsWith("res/") && !legacy || n.equals("AndroidManifest.xml") || n.equals("R.txt")))
                    write(dir.resolve(n), z.readAllBytes());
            }
        }
    }

    /** Unzips a nested jar; of META-INF only the .kotlin_module files (Kotlin finds top-level functions through them). */
    static void explode(ZipInputStream jar, Path to) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue;
            // Only classes under the three listed package trees pass through jetify; other entries
            // are copied byte for byte, overwriting a same-path file from an earlier jar.
            write(to.resolve(n), n.matches("com/(scwang|alibaba/android/arouter|yalantis)/.*\\.class") ? renameUtf8(jar.readAllBytes(), Prepare::jetify) : jar.readAllBytes());
        }
    }

    /** The support-library names that SmartRefreshLayout's, ARouter's and uCrop's classes use, as jetifier renames them to androidx. */
    static String jetify(String u) {
        // Order matters: ViewPager and view/animation/ are replaced before the general
        // android/support/v4/view/ prefix, which would otherwise send them to androidx/core/view.
        // The lookahead renames Fragment only before ';' or at the end, so
        // "Landroid/support/v4/app/Fragment;" changes while FragmentActivity and
        // Fragment$SavedState do not.
        return u.replaceAll("android/support/v4/app/Fragment(?=;|$)", "androidx/fragment/app/Fragment")
                .replace("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager")
                .replace("android/support/v4/view/animation/", "androidx/interpolator/view/animation/")
                .replace("android/support/v4/view/", "androidx/core/view/")
                .replace("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView")
                .replace("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat")
                .replace("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView")
                .replace("android/support/v7/widget/Toolbar", "androidx/appcompat/widget/Toolbar")
                .replace("android/support/v7/app/", "androidx/appcompat/app/")
                .replace("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout")
                .replace("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout")
                .replace("android/support/annotation/", "androidx/annotation/");
    }

    static void write(Path p, byte[] b) throws IOException {
        Files.createDirectories(p.getParent());
        Files.write(p, b);
    }

    static void delete(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each child before the directory holding it, since a child's path
            // sorts after its parent, so every directory is empty when deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    /** AAR res are written for aapt2; rewrite what aapt v1 rejects (survey/build-facts.md section 2). */
    static void normalise(Path res) throws IOException {
        // Macros are collected from every file of this res tree before any replacement, because a
        // macro may be defined in one file and used in another.
        Map<String, String> macros = new HashMap<>();
        List<Path> files = new ArrayList<>();
        try (Stream<Path> s = Files.list(res)) {
            for (Path d : s.collect(Collectors.toList())) {
                // Matches an API-level qualifier at the end of the name: values-v31 is deleted,
                // values-v29 and plain values are kept.
                Matcher v = Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
                if (v.find() && Integer.parseInt(v.group(1)) > 29) { delete(d); continue; } // needs a framework newer than API 29
                try (Stream<Path> f = Files.list(d)) { f.filter(p -> p.toString().endsWith(".xml")).forEach(files::add); }
            }
        }
        // The leading \s* makes removing a definition also drop the whitespace before it.
        Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            // A later definition with the same name overwrites an earlier one.
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String s = Files.readString(f), t = macro.matcher(s).replaceAll("");
            // A reference is replaced only before '"' or '<', so @macro/a does not match inside
            // @macro/ab; android:x="@macro/m" with m defined as ?attr/y becomes
            // android:x="?attr/y".
            for (Map.Entry<String, String> e : macros.entrySet()) t = t.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            // Every values directory, qualified or not, gets these rewrites: bare id tags become
            // id items, percentage dimens become dimen items, and format is stripped from android:
            // attribute declarations on either side of name.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>")
                     .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>")
                     .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                     .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            } else {
                // "@+id/" lets aapt create ids that no values file declares. Below, dots become
                // slashes so jetify's table applies and then turn back:
                // android.support.v7.widget.Toolbar becomes androidx.appcompat.widget.Toolbar,
                // while unmapped names come back unchanged.
                t = t.replace("\"@id/", "\"@+id/");
                // a layout's support-library views, as jetifier renames them (uCrop's Toolbar)
                t = Pattern.compile("android\\.support\\.[\\w.]+").matcher(t).replaceAll(m -> jetify(m.group().replace('.', '/')).replace('/', '.'));
            }
            if (!t.equals(s)) Files.writeString(f, t);
        }
    }

    // 2. framework attributes newer than API 29 that AAR res use in their base values (android:lStar, API 31)
    static Path shim() throws Exception {
        Path apk = target.resolve("framework-shim.apk"), dir = target.resolve("framework-shim");
        if (Files.exists(apk)) return apk;
        // package="android" makes the attribute resolve as android:lStar when the shim is
        // included.
        write(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>".getBytes());
        // The public declaration fixes the attribute's id instead of letting aapt assign one.
        write(dir.resolve("res/values/attrs.xml"), ("<resources><attr name=\"lStar\" format=\"float\"/>"
                + "<public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/></resources>").getBytes());
        // The apk written here is passed as a second -I when packaging the app.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-I", FRAMEWORK, "-F", apk.toString()));
        return apk;
    }

    /** Copy of arouter-compiler with the constant "android.support.v4.app.Fragment" renamed the way jetifier would. */
    static void jetifyArouter() throws IOException {
        Path dir = target.resolve("kapt-proc"), in = dir.resolve("arouter-compiler-1.5.2.jar"), out = dir.resolve("arouter-compiler-jetified.jar");
        // A missing input means nothing is produced; an existing output is kept as it is.
        if (Files.exists(out) || !Files.exists(in)) return;
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(in));
             ZipOutputStream o = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                byte[] b = z.readAllBytes();
                // Only a constant equal to the whole dotted name is renamed; descriptors and other
                // strings are untouched.
                if (e.getName().endsWith(".class")) b = renameUtf8(b, u -> u.equals("android.support.v4.app.Fragment") ? "androidx.fragment.app.Fragment" : u);
                // Entries are recreated from the name alone, so timestamps and other entry
                // metadata are not carried over.
                o.putNextEntry(new ZipEntry(e.getName()));
                o.write(b);
            }
        }
    }

    /** Rewrites the CONSTANT_Utf8 values of a class file's constant pool; the rest of the file is copied as it is. */
    static byte[] renameUtf8(byte[] c, java.util.function.UnaryOperator<String> f) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        // The magic number and the minor and major version.
        out.write(in.readNBytes(8));
        int n = in.readUnsignedShort();
        out.writeShort(n);
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            // readUTF and writeUTF use the same modified UTF-8 with a two-byte length as class
            // files, so a renamed string gets its new length written for it.
            if (tag == 1) { String s = in.readUTF(); out.writeUTF(f.apply(s)); continue; }
            // Payload sizes of the other entry kinds: 4 for int, float, member references,
            // NameAndType and the dynamic kinds, 8 for long and double, 3 for method handles, 2
            // for the rest such as class, string and method type.
            int len = switch (tag) { case 3, 4, 9, 10, 11, 12, 17, 18 -> 4; case 5, 6 -> 8; case 15 -> 3; default -> 2; };
            out.write(in.readNBytes(len));
            // Long and double entries take two pool slots, so the next index is skipped.
            if (tag == 5 || tag == 6) i++;
        }
        // The rest of the file refers to the pool by index, so it stays valid copied unchanged.
        out.write(in.readAllBytes());
        return bo.toByteArray();
    }

    // 3. aapt v1: app res first (highest priority), then each AAR's res in pom order
    static void aapt(List<Path> aars, Path shim) throws Exception {
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), r = target.resolve("generated-sources/r");
        String app = pkg(manifest);
        // Keeps insertion order, and a package named by two AARs or also in the file appears once.
        Set<String> pkgs = new LinkedHashSet<>();
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest.toString()));
        if (Files.isDirectory(base.resolve("src/main/res"))) cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        for (Path d : aars) {
            if (Files.isDirectory(d.resolve("res"))) cmd.addAll(List.of("-S", d.resolve("res").toString()));
            // An AAR counts as having R if it has res or a non-empty R.txt; one with neither gets
            // no R class.
            boolean hasR = Files.isDirectory(d.resolve("res")) || Files.exists(d.resolve("R.txt")) && Files.size(d.resolve("R.txt")) > 0;
            if (hasR && Files.exists(d.resolve("AndroidManifest.xml"))) pkgs.add(pkg(d.resolve("AndroidManifest.xml")));
        }
        pkgs.addAll(lines(base.resolve("buildtools/r-packages.txt")));
        // The app package is dropped because its R classes come from the compiled source itself,
        // not a renamed copy.
        pkgs.remove(app);
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        cmd.addAll(List.of("-I", FRAMEWORK, "-I", shim.toString(), "-J", r.toString(), "-F", target.resolve("app-res.apk").toString()));
        // Cleared every build so R.java files of packages no longer present do not remain.
        delete(r);
        Files.createDirectories(r);
        run(cmd);
        rClasses(r.resolve(app.replace('.', '/') + "/R.java"), app, pkgs);
    }

    /**
     * Compiles the app's R.java (only when it or the package list changed) into target/classes, and writes the same
     * classes once more for every other package, renamed in the class files: what aapt --extra-packages would give,
     * without compiling the same 3 MB source 120 times.
     */
    static void rClasses(Path rJava, String app, Set<String> pkgs) throws Exception {
        Path out = target.resolve("r-classes"), stamp = out.resolve("stamp"), classes = target.resolve("classes");
        // The key changes when any resource id or the package list changes.
        String key = Files.readString(rJava) + String.join(":", pkgs);
        // The R.class check catches target/classes being cleaned while the stamp survived.
        if (Files.exists(stamp) && Files.readString(stamp).equals(key) && Files.exists(classes.resolve(app.replace('.', '/') + "/R.class"))) return;
        delete(out);
        Files.createDirectories(out);
        // getSystemJavaCompiler returns null on a runtime without a compiler, so this needs a JDK.
        if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", out.toString(), rJava.toString()) != 0)
            throw new IOException("javac failed on " + rJava);
        String from = app.replace('.', '/') + "/R";
        try (Stream<Path> s = Files.list(out.resolve(app.replace('.', '/')))) {
            for (Path c : s.collect(Collectors.toList())) {
                byte[] b = Files.readAllBytes(c);
                // substring(1) drops the leading R of the file name, so R$id.class is written as
                // from + "$id.class", that is .../R$id.class.
                write(classes.resolve(from + c.getFileName().toString().substring(1)), b);
                for (String p : pkgs) {
                    String to = p.replace('.', '/') + "/R";
                    // Each constant starting with the app's R prefix moves to the other package:
                    // com/example/app/R$id becomes com/lib/R$id, with the same ids.
                    write(classes.resolve(to + c.getFileName().toString().substring(1)), renameUtf8(b, u -> u.startsWith(from) ? to + u.substring(from.length()) : u));
                }
            }
        }
        Files.writeString(stamp, key);
        System.out.println("[prepare] R classes for " + app + " and " + pkgs.size() + " more packages");
    }

    static String pkg(Path manifest) throws IOException {
        // Takes the first package attribute in the raw text, without parsing the XML.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    /** Runs a command, printing its output less aapt's known-harmless notes (the shim's attribute id, overlay flavours). */
    static void run(List<String> cmd) throws Exception {
        // stderr is merged so one reader drains both streams and the process cannot block on a
        // full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        try (BufferedReader rd = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = rd.readLine()) != null; ) if (!l.matches(".*(entryCount|entry count inconsistent|nothing matches overlay file).*")) System.out.println(l);
        }
        if (p.waitFor() != 0) throw new IOException("failed (" + p.exitValue() + "): " + String.join(" ", cmd));
    }
}
