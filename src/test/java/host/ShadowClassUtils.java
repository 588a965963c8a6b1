/*
 * Lists the classes directly inside a package by searching every class-path root the test class
 * loader knows for that package's folder. A root can be a directory or a jar, and both are scanned
 * with the same rule, so ARouter's usual table loading can run unchanged under Robolectric.
 */
package host;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * On a device ARouter finds its generated route tables by reading the app's dex files; the JVM host
 * has none, so this lists the same classes from the class path.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        // Resource names use slashes, so a package a.b.c is searched as the folder a/b/c, and
        // getResources returns one URL for each root that holds that folder.
        String path = packageName.replace('.', '/');
        Enumeration<URL> roots = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                // listFiles gives null when the URL is not a readable directory; that root is
                // skipped, not failed.
                File[] files = new File(root.toURI()).listFiles();
                if (files == null) continue;
                for (File file : files) {
                    // Only direct children are taken, with no walk into subfolders: a file
                    // Foo.class gives a.b.c.Foo.
                    if (file.getName().endsWith(".class")) {
                        names.add(packageName + "." + file.getName().replace(".class", ""));
                    }
                }
            } else if ("jar".equals(root.getProtocol())) {
                // The URL points inside the jar, but getJarFile opens the whole jar, so every
                // entry is checked against the folder below.
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    // Keeps entries under the folder with no further slash after it, matching the
                    // directory branch: a/b/c/Foo.class is kept and a/b/c/sub/Bar.class is not.
                    if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                        // Cuts the six characters of ".class" and turns the slashes into dots.
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return names;
    }
}
