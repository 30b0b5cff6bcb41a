/*
 * Runs as two Maven executions: "main" before the Java compile, "test" before the test compile. In
 * main mode the AARs are unpacked and patched once, their res and package names feed a single aapt
 * run that writes R sources and resources.ap_, and the Kotlin compile then sees those R sources.
 * The helpers share the static base and build paths, so build must be assigned in main before any
 * of them runs. Every external tool runs through run, which fails the build on a non-zero exit, or
 * output, which ignores the exit code. The Kotlin step skips itself when a stamp file is newer
 * than all of its inputs.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android steps of the Maven build, run by exec-maven-plugin.
 * "main": unpacks the AARs (classes into the class output, res rewritten for Debian's aapt), builds a placeholder
 * package of the framework resources that framework-res.apk (API 29) lacks, runs aapt (R for the app and every library
 * package, target/resources.ap_ that Robolectric reads), writes Robolectric's test_config.properties and compiles the
 * Kotlin sources with kotlin-android-extensions.
 * "test": compiles the Kotlin tests.
 * Arguments: main|test BUILD_DIR ANDROID_ALL_JAR
 */
public class Prep {
    static final String PACKAGE = "com.telrivia.canadaimmigrationutility";
    /**
     * Given to aapt with -I; its resource list also decides which entries frameworkExtra must add
     * as placeholders.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * The working directory must be the project root, since every src/ path is resolved against
     * it.
     */
    static Path base = Paths.get("").toAbsolutePath();
    static Path build;

    public static void main(String[] args) throws Exception {
        // Three arguments are required even in test mode, because args[2] is read before the mode
        // is checked.
        build = Paths.get(args[1]).toAbsolutePath();
        Path androidAll = Paths.get(args[2]);
        if (args[0].equals("test")) {
            // Main classes are on the classpath so the tests can see them; the Kotlin output is
            // copied into test-classes.
            kotlinc("test", List.of(base.resolve("src/test/java")), build.resolve("test-classes"),
                    List.of(build.resolve("classes"), build.resolve("test-classes")));
            return;
        }
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // Only aars/test is walked, so it must hold every AAR; an AAR also found in aars/main
        // counts as a main one.
        Set<String> mainAars = names(build.resolve("aars/main"));
        for (String aar : names(build.resolve("aars/test"))) {
            boolean main = mainAars.contains(aar);
            Path dir = build.resolve("aar").resolve(aar.replaceAll("\\.aar$", ""));
            // An existing unpack directory skips unzipping, jar copying and res rewriting, so
            // deleting build/aar is the way to redo them.
            if (!Files.exists(dir)) {
                unzip(build.resolve("aars/test").resolve(aar), dir);
                // Jars of main AARs go to classes, while test-only AARs go to test-classes.
                Path jarsTo = build.resolve(main ? "classes" : "test-classes");
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
                for (Path jar : jars) unzip(jar, jarsTo);
                if (Files.isDirectory(dir.resolve("res"))) rewriteRes(dir.resolve("res"));
            }
            // Test-only AARs contribute classes only, with no resources and no R class.
            if (!main) continue;
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            // A main AAR must ship AndroidManifest.xml or read throws; without a package attribute
            // no R is generated for it.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(dir.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
        }
        // This must run before aapt, which takes the placeholder package as a second -I.
        Path extra = frameworkExtra(androidAll);
        Path gen = build.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m creates package folders under -J, and --auto-add-overlay lets each later -S directory
        // add resources that the first lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK, "-I", extra.toString(),
                "-J", gen.toString(), "-F", build.resolve("resources.ap_").toString(), "-S", base.resolve("src/main/res").toString()));
        for (Path res : resDirs) { cmd.add("-S"); cmd.add(res.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // Dropped because the app's own R comes from its manifest, and passing it again would make
        // aapt write it twice.
        packages.remove(PACKAGE);
        cmd.add("--extra-packages");
        // aapt writes one R class, with the same ids, for each colon-separated package.
        cmd.add(String.join(":", packages));
        run(cmd);
        // Robolectric looks for this properties file on the test classpath under
        // com/android/tools.
        Path config = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + build.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + PACKAGE + "\n");
        // Only Kotlin files in src/main/java start a compile; stubs and generated R are on the
        // source list so Kotlin can see those Java types.
        kotlinc("main", List.of(base.resolve("src/main/java"), base.resolve("stubs"), gen), build.resolve("classes"),
                List.of(build.resolve("classes")));
    }

    /**
     * Gives a sorted set of .aar file names, or an empty set when the folder is missing.
     */
    static Set<String> names(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new TreeSet<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".aar")).collect(Collectors.toCollection(TreeSet::new));
        }
    }

    /**
     * Directory entries are skipped because files create their own parents; signature files and
     * module-info.class are left out so entries from many jars can share one folder, and a later
     * jar's file replaces an earlier one with the same name.
     */
    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.matches("META-INF/.*\\.(SF|RSA|DSA)") || n.endsWith("module-info.class")) continue;
                Path out = to.resolve(n).normalize();
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String read(Path p) throws IOException { return new String(Files.readAllBytes(p), StandardCharsets.UTF_8); }

    /** Rewrites what Debian's aapt (v1) cannot read in resources built for aapt2. */
    static void rewriteRes(Path res) throws IOException {
        // Macros are gathered from every file first, since one file may use a macro that another
        // file defines.
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            Matcher m = macro.matcher(read(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String t = read(f), o = t;
            t = macro.matcher(t).replaceAll("");
            // Matching only before < or " keeps @macro/foo from rewriting the start of
            // @macro/foobar.
            for (Map.Entry<String, String> e : macros.entrySet()) t = t.replace("@macro/" + e.getKey() + "<", e.getValue() + "<").replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"");
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // A bare <id name="x"/> becomes <item type="id" name="x"/>.
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // For example <dimen name="w">50%</dimen> becomes a fraction-format item that
                // holds 50%.
                t = t.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                t = fixStyleables(t);
            } else {
                // In layouts and other non-values files, each quoted @id/ reference becomes @+id/,
                // so the id is created wherever it is referenced.
                t = t.replace("\"@id/", "\"@+id/");
            }
            // Only changed files are written, so the others keep their modification times.
            if (!t.equals(o)) Files.writeString(f, t);
        }
    }

    /**
     * Within each declare-styleable block, only the first attr of each name is kept, and android:
     * attrs lose their format. For example, two <attr name="tint"/> entries shrink to one. Text
     * outside the blocks passes through unchanged, and quoteReplacement keeps a $ or \ in the XML
     * from being read as a group reference.
     */
    static String fixStyleables(String t) {
        Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String block = m.group();
            Set<String> seen = new HashSet<>();
            // This matches both self-closing attrs and attrs with enum or flag children.
            Matcher a = Pattern.compile("(?s)<attr\\b([^>]*?)(?:/>|>.*?</attr>)").matcher(block);
            StringBuilder b = new StringBuilder();
            while (a.find()) {
                String attr = a.group();
                Matcher n = Pattern.compile("name=\"([^\"]+)\"").matcher(a.group(1));
                // An attr with no name gets the name "", so a second nameless attr in the same
                // block is dropped as well.
                String name = n.find() ? n.group(1) : "";
                if (!seen.add(name)) attr = "";
                else if (name.startsWith("android:")) attr = attr.replaceFirst(" ?format=\"[^\"]*\"", "");
                a.appendReplacement(b, Matcher.quoteReplacement(attr));
            }
            a.appendTail(b);
            m.appendReplacement(sb, Matcher.quoteReplacement(b.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Placeholders, under their real ids, for the framework attrs, colours and dimens newer than framework-res.apk. */
    static Path frameworkExtra(Path androidAll) throws Exception {
        Path apk = build.resolve("framework-extra.apk");
        // A built APK is reused as is; delete it to rebuild the placeholders.
        if (Files.exists(apk)) return apk;
        Set<String> known = new HashSet<>();
        // Each line of aapt's resource dump names an entry such as android:attr/foo:, which is
        // recorded as attr/foo.
        Matcher m = Pattern.compile("android:(\\w+)/(\\S+):").matcher(output(List.of("aapt", "dump", "resources", FRAMEWORK)));
        while (m.find()) known.add(m.group(1) + "/" + m.group(2));
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        // The parent loader is null, so android.R comes only from the android-all jar and never
        // from this tool's classpath.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "dimen")) {
                Field[] fields = loader.loadClass("android.R$" + type).getFields();
                // one type code per type: newer releases put some entries under a second code, which aapt refuses
                Map<Integer, Long> codes = Arrays.stream(fields).collect(Collectors.groupingBy(f -> id(f) >> 16 & 0xff, Collectors.counting()));
                int code = Collections.max(codes.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (Field f : fields) {
                    // Only static int fields qualify, and only those missing from
                    // framework-res.apk under the most common type code.
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class || known.contains(type + "/" + f.getName())
                            || (id(f) >> 16 & 0xff) != code) continue;
                    String name = f.getName();
                    // Placeholder attrs accept every format, so any value in an AAR's style can
                    // compile against them.
                    values.append(type.equals("attr") ? "<attr name=\"" + name + "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n"
                            : type.equals("color") ? "<color name=\"" + name + "\">#ff000000</color>\n" : "<dimen name=\"" + name + "\">0dp</dimen>\n");
                    // public.xml pins each placeholder to its id from android-all, so the ids aapt
                    // emits agree with the framework R that Robolectric loads.
                    pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, f.getInt(null)));
                }
            }
        }
        Path dir = build.resolve("framework-extra");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x builds the package as the framework, with package id 0x01, matching the pinned ids.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    static int id(Field f) {
        // The checked exception is wrapped so the method can be used inside stream lambdas.
        try { return f.getInt(null); } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }

    /** Compiles the Kotlin files under the first source root, seeing the Java sources of all of them. */
    static void kotlinc(String name, List<Path> roots, Path out, List<Path> classes) throws Exception {
        List<Path> sources = new ArrayList<>();
        for (Path root : roots) if (Files.isDirectory(root)) try (Stream<Path> s = Files.walk(root)) {
            s.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java")).forEach(sources::add);
        }
        // With no Kotlin file under the first root nothing is compiled and no stamp is written.
        if (sources.stream().noneMatch(p -> p.toString().endsWith(".kt") && p.startsWith(roots.get(0)))) return;
        Path stamp = build.resolve("kotlin-" + name + ".stamp");
        if (Files.exists(stamp)) {
            long t = Files.getLastModifiedTime(stamp).toMillis();
            boolean fresh = true;
            List<Path> inputs = new ArrayList<>(sources);
            // src/main/res counts as an input because the plugin builds view accessors from its
            // layouts; this walk throws if that folder is missing.
            try (Stream<Path> s = Files.walk(base.resolve("src/main/res"))) { s.forEach(inputs::add); }
            // Anything under the build folder, such as the generated R, is ignored in the
            // freshness check.
            for (Path p : inputs) fresh &= p.startsWith(build) || Files.getLastModifiedTime(p).toMillis() < t;
            if (fresh) return;
        }
        Path kout = build.resolve("kotlin-" + name + "-classes");
        List<String> cp = new ArrayList<>();
        for (Path c : classes) cp.add(c.toString());
        // class-path.txt must exist in the build folder; its contents are appended as one more
        // classpath entry.
        cp.add(read(build.resolve("class-path.txt")).trim());
        List<String> args = new ArrayList<>(List.of("-no-stdlib", "-no-reflect", "-nowarn", "-jvm-target", "1.8",
                "-Xskip-metadata-version-check", "-Xnullability-annotations=@android.annotation:warn", "-classpath", String.join(File.pathSeparator, cp), "-d", kout.toString()));
        try (Stream<Path> s = Files.list(build.resolve("kotlinc-plugins"))) {
            // The plugin is the first file in kotlinc-plugins; get() throws when the folder is
            // empty.
            args.add("-Xplugin=" + s.findFirst().get());
        }
        args.addAll(List.of("-P", "plugin:org.jetbrains.kotlin.android:package=" + PACKAGE,
                "-P", "plugin:org.jetbrains.kotlin.android:variant=main;" + base.resolve("src/main/res")));
        for (Path root : roots) if (Files.isDirectory(root)) args.add(root.toString());
        Path argFile = build.resolve("kotlinc-" + name + ".args");
        // Each argument is quoted, with backslashes doubled, so paths holding spaces or
        // backslashes survive the argument file.
        Files.writeString(argFile, args.stream().map(a -> "\"" + a.replace("\\", "\\\\") + "\"").collect(Collectors.joining("\n")));
        // The compiler runs in its own JVM, and the launcher expands the * to every jar in
        // build/kotlinc.
        run(List.of("java", "-cp", build.resolve("kotlinc") + File.separator + "*",
                "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + argFile));
        // The compile goes to a separate folder and is then copied over out, replacing any
        // same-named class files there.
        try (Stream<Path> s = Files.walk(kout)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path to = out.resolve(kout.relativize(p));
                Files.createDirectories(to.getParent());
                Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The stamp is written only after the compile succeeds, because run throws on failure.
        Files.writeString(stamp, "");
    }

    static String output(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so the process cannot stall on a full pipe; the exit
        // code is not checked.
        String s = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return s;
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            // aapt warns about every placeholder id beyond framework-res.apk's own; those lines are left out
            r.lines().filter(l -> !l.contains("ResourceType W") && !l.contains("Package not found for resource")).forEach(System.out::println);
        }
        int rc = p.waitFor();
        // The message shows at most the first four words of the command.
        if (rc != 0) throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd.subList(0, Math.min(4, cmd.size()))));
    }
}
