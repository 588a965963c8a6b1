/*
 * Defines a frame producer with a frame count, resizing and stopping, which delivers its data
 * through a callback taking a byte array, two integers and a boolean.
 */
package app.video.stream;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FrameSource {

    @Nullable
    public Function4<? super byte[], ? super Integer, ? super Integer, ? super Boolean, Unit> dataCallback;

    public abstract int getFrameCount();

    public abstract void resize(int width, int height);

    public abstract void stop();

    public final void setDataCallback(@NotNull Function4<? super byte[], ? super Integer, ? super Integer, ? super Boolean, Unit> callback) {
        this.dataCallback = callback;
    }

    @Nullable
    public final Function4<byte[], Integer, Integer, Boolean, Unit> getDataCallback() {
        // The wildcard-typed field is cast to exact type arguments. Generics are erased, so the
        // cast is not checked at run time.
        return (Function4<byte[], Integer, Integer, Boolean, Unit>) dataCallback;
    }

}
