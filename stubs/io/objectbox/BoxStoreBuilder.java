/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java 3.8.0), whose JNI library is served for
 * x86_64 Linux only, so the real stores cannot open on Arm. Pure Java, it loads no library:
 * builds (or finds already open) the store of one name: its folder is files/objectbox/NAME of the
 * app given by androidContext (as the real library), else NAME.
 */
package io.objectbox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    private final List<EntityInfo<?>> entities = new ArrayList<>();
    private String name = "objectbox";
    private File baseDirectory;

    public BoxStoreBuilder(byte[] model) {
    }

    public BoxStoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    public BoxStoreBuilder androidContext(Object context) {
        baseDirectory = new File(((android.content.Context) context).getFilesDir(), "objectbox");
        return this;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStore build() {
        return BoxStore.open(new File(baseDirectory, name), entities);
    }
}
