/*
 * Prepares Android library classes and resources so that a plain JVM build and Robolectric tests
 * can use them. main runs every step in a fixed order: it clears the old output, unpacks each AAR
 * through unpack and unzipJar, patches every collected library res folder with rewriteRes and
 * dropRepeatedAttrs, runs one aapt process, and then writes the test properties file. The only
 * state carried between these steps is the list of library res folders and the list of their
 * package names, both kept in sorted AAR order.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper, run by Maven in generate-sources: java tools/AndroidPrep.java <basedir> <target>.
 * Unpacks each library AAR (its classes into target/classes, or target/test-classes for test
 * AARs), rewrites the library res/ so that Debian's aapt (v1) accepts it, then runs aapt once for
 * the app and every library package: R.java for all of them, and the resource APK Robolectric
 * reads (named in com/android/tools/test_config.properties on the test class path).
 */
public class AndroidPrep {
  /**
   * Passed to aapt with -I so that android: references in the app and library resources resolve
   * against the platform's resources.
   */
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

  public static void main(String[] args) throws Exception {
    Path base = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
    Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
    Path libRes = target.resolve("aar-res"), gen = target.resolve("generated-sources/r");
    Files.createDirectories(classes);
    Files.createDirectories(testClasses);
    // Clearing aar-res and the R.java output means files from AARs removed since the last run
    // cannot reappear; the classes folders are only created, never cleared.
    deleteTree(libRes);
    deleteTree(gen);
    Files.createDirectories(gen);
    List<String> packages = new ArrayList<>();
    List<Path> resDirs = new ArrayList<>();
    for (String dir : new String[] {"aars", "aars-test"}) {
      Path aars = target.resolve(dir);
      if (!Files.isDirectory(aars)) continue;
      List<Path> files;
      try (Stream<Path> s = Files.list(aars)) {
        // Files.list gives no fixed order, so sorting keeps the -S folders and the
        // --extra-packages list stable from run to run.
        files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
      }
      for (Path aar : files) {
        String name = aar.getFileName().toString().replace(".aar", "");
        Path res = libRes.resolve(name);
        String pkg = unpack(aar, dir.equals("aars") ? classes : testClasses, res);
        // Only main AARs contribute resource folders and packages; a test AAR's res is unpacked
        // but never passed to aapt. A package that is seen again is added only once.
        if (dir.equals("aars") && Files.isDirectory(res.resolve("res"))) {
          resDirs.add(res.resolve("res"));
          if (pkg != null && !packages.contains(pkg)) packages.add(pkg);
        }
      }
    }
    for (Path res : resDirs) rewriteRes(res);
    // -m puts R.java into package folders under -J, and --auto-add-overlay lets later -S folders
    // add new resources instead of only overriding existing ones.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "-J", gen.toString(),
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "--auto-add-overlay",
        "-I", FRAMEWORK, "-F", target.resolve("resources.ap_").toString()));
    Path appRes = base.resolve("src/main/res");
    // The app folder is added before the library folders, so it comes first in aapt's priority
    // order.
    if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
    for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
    // With --extra-packages, aapt also writes an R.java for each library package, using the same
    // ids as the app's R.
    if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
    // inheritIO sends aapt's output to the build log, and a nonzero exit stops the run before the
    // properties file is written.
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    Path config = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(config.getParent());
    Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
        + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
        + "\nandroid_custom_package=com.oops.wheelhub\n");
  }

  /** Unzips classes.jar into classesDir and res/ into resDir; returns the library's package. */
  static String unpack(Path aar, Path classesDir, Path resDir) throws IOException {
    String pkg = null;
    try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
      for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
        String n = e.getName();
        if (n.equals("classes.jar")) {
          unzipJar(zip.readAllBytes(), classesDir);
        } else if (n.equals("AndroidManifest.xml")) {
          // Only the first package attribute counts; if there is none, pkg stays null and main
          // records no package for this library.
          Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.readAllBytes(), "UTF-8"));
          if (m.find()) pkg = m.group(1);
        } else if (n.startsWith("res/") && !e.isDirectory() && !skippedFolder(n)) {
          Path out = resDir.resolve(n);
          Files.createDirectories(out.getParent());
          Files.write(out, zip.readAllBytes());
        }
      }
    }
    return pkg;
  }

  static void unzipJar(byte[] jar, Path dir) throws IOException {
    try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(jar))) {
      for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
        // META-INF is left out so the metadata of different libraries does not collect in one
        // classes folder; a later entry with the same path overwrites an earlier one.
        if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
        Path out = dir.resolve(e.getName());
        Files.createDirectories(out.getParent());
        Files.write(out, zip.readAllBytes());
      }
    }
  }

  /** Resource folders qualified -v30 or higher need framework names that API 29's aapt lacks. */
  static boolean skippedFolder(String entry) {
    // For example, res/values-v31/x.xml splits into res, values-v31 and x.xml; 31 is at least 30,
    // so the entry is skipped. values-night has no -v number and is kept.
    String[] parts = entry.split("/");
    if (parts.length < 3) return false;
    Matcher m = Pattern.compile("-v(\\d+)").matcher(parts[1]);
    return m.find() && Integer.parseInt(m.group(1)) >= 30;
  }

  /** The rewrites that make today's library resources link with aapt v1. */
  static void rewriteRes(Path res) throws IOException {
    Map<String, String> macros = new HashMap<>();
    List<Path> xmls;
    try (Stream<Path> s = Files.walk(res)) {
      xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    // Definitions from every file are gathered before any use is replaced, because a use may sit
    // in a different file; if a name is defined twice, the later definition wins.
    Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    for (Path x : xmls) {
      Matcher m = macro.matcher(Files.readString(x));
      while (m.find()) macros.put(m.group(1), m.group(2));
    }
    for (Path x : xmls) {
      String s = Files.readString(x), o = s;
      // Only the parent folder name is checked, so layout-land also counts as a layout folder.
      boolean layout = x.getParent().getFileName().toString().startsWith("layout");
      s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
      s = s.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
      Matcher use = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
      StringBuffer b = new StringBuffer();
      while (use.find()) use.appendReplacement(b, Matcher.quoteReplacement(macros.get(use.group(1))));
      s = use.appendTail(b).toString();
      s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
      s = s.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
      s = s.replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]*\"", "$1");
      s = s.replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1");
      // For example, <dimen name="a">50%</dimen> becomes an item of type dimen with format
      // fraction that holds 50%.
      s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      // Turning @id into @+id lets aapt create an id the first time a layout references it.
      if (layout) s = s.replace("\"@id/", "\"@+id/");
      s = dropRepeatedAttrs(s);
      // A file is written only when some rewrite changed it.
      if (!s.equals(o)) Files.writeString(x, s);
    }
  }

  /** In each declare-styleable, a repeated identical attr line is dropped. */
  static String dropRepeatedAttrs(String s) {
    Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>(.*?)</declare-styleable>").matcher(s);
    StringBuffer out = new StringBuffer();
    while (m.find()) {
      Set<String> seen = new HashSet<>();
      StringBuilder body = new StringBuilder();
      // Splitting with -1 keeps trailing empty pieces, so rejoining the lines reproduces the block
      // exactly apart from the dropped lines. Lines are compared trimmed, so differences in
      // indentation still count as repeats.
      for (String line : m.group(0).split("\n", -1)) {
        String t = line.trim();
        if (t.startsWith("<attr ") && t.endsWith("/>") && !seen.add(t)) continue;
        body.append(line).append('\n');
      }
      // Removes the newline added after the last line.
      m.appendReplacement(out, Matcher.quoteReplacement(body.substring(0, body.length() - 1)));
    }
    m.appendTail(out);
    return out.toString();
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse path order visits children before their parents, so each directory is already
      // empty when it is deleted.
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }
}
