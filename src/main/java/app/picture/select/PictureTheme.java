package app.picture.select;

import com.galretra.live.jeruklive.R;

/**
 * Theme of the picker screen.
 */
public final class PictureTheme {
    public static final int Matisse_Dracula = R.style.Matisse_Dracula;
}
