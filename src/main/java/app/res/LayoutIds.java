package app.res;

/** Layout ids of the voice recorder. */
public final class LayoutIds {
    public static final int audio_fragment = com.galretra.live.jeruklive.R.layout.audio_fragment;
    public static final int community_pop_record_voice = com.galretra.live.jeruklive.R.layout.community_pop_record_voice;
}
