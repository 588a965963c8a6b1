package host;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * On a device a TextureView gets its surface when the renderer draws its first frame once the view is
 * attached, laid out and shown: a new SurfaceTexture, then the listener's onSurfaceTextureAvailable with
 * the view's size. Robolectric draws no such frame, so a player that waits for that surface (the video
 * player library) never prepares. This gives the surface at the view tree's next pre-draw in that state;
 * the framework's own code reports it destroyed when the view is detached.
 */
@Implements(TextureView.class)
public class ShadowTextureView extends org.robolectric.shadows.ShadowTextureView {
    @RealObject
    private TextureView view;

    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, view).onAttachedToWindow();
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!view.isAttachedToWindow() || view.getSurfaceTexture() != null) {
                    observer.removeOnPreDrawListener(this);
                } else if (view.isLaidOut() && view.getWidth() > 0 && view.getHeight() > 0 && view.isShown()) {
                    observer.removeOnPreDrawListener(this);
                    SurfaceTexture surface = new SurfaceTexture(false);
                    ReflectionHelpers.setField(view, "mSurface", surface);
                    if (view.getSurfaceTextureListener() != null) {
                        view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
                    }
                }
                return true;
            }
        });
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();
    }
}
