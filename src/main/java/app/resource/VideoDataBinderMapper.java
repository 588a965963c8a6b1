/*
 * Turns a root view and a layout resource id into the generated data-binding object for one of
 * five video layouts. The static table converts resource ids into local codes, and getDataBinder
 * switches on that code. Each case accepts the view only if its tag equals the expected layout tag
 * string. Layouts missing from the table yield null. collectDependencies lists two more mappers,
 * while the array, tag-lookup and id-to-string methods resolve nothing here.
 */
package app.resource;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.binding.BaseDataBinderMapper;
import app.video.binding.CallEndBinding;
import app.video.binding.IncomingCallBinding;
import app.video.binding.SvgaIncomingCallBinding;
import app.video.binding.VideoItemBinding;
import app.video.binding.VoiceCallBinding;

import java.util.ArrayList;
import java.util.List;

public class VideoDataBinderMapper extends DataBinderMapper {
    
    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only mean
     * that the layout is not in this table.
     */
    private static final int LAYOUT_VIDEOACTIVITYCALL = 1;
    private static final int LAYOUT_VIDEOACTIVITYCALLED = 2;
    private static final int LAYOUT_VIDEOACTIVITYSETTLEMENT = 3;
    private static final int LAYOUT_VIDEOACTIVITYVIDEOCHAT = 4;
    private static final int LAYOUT_VIDEOITEMTAG = 5;
    /**
     * Capacity 5 fits the five entries put in the static block below.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);


    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(VideoLayoutResources.video_activity_call, LAYOUT_VIDEOACTIVITYCALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(VideoLayoutResources.video_activity_called, LAYOUT_VIDEOACTIVITYCALLED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(VideoLayoutResources.video_activity_settlement, LAYOUT_VIDEOACTIVITYSETTLEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(VideoLayoutResources.video_activity_video_chat, LAYOUT_VIDEOACTIVITYVIDEOCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(VideoLayoutResources.video_item_tag, LAYOUT_VIDEOITEMTAG);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, VideoLayoutResources.video_item_tag maps to 5 and selects the last case,
        // while any other id gets the default 0 and falls through to the final null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A missing tag throws instead of returning null, since without a tag the layout
            // cannot be confirmed.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_VIDEOACTIVITYCALL: {
                    // Only this exact tag string passes, and any other tag throws
                    // IllegalArgumentException naming the layout and the tag received.
                    if ("layout/video_activity_call_0".equals(tag)) {
                        // Binding class names differ from layout names, so this switch is the only
                        // link from video_activity_call to IncomingCallBinding, and likewise in
                        // each other case.
                        return new IncomingCallBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for video_activity_call is invalid. Received: " + tag);
                }
                case LAYOUT_VIDEOACTIVITYCALLED: {
                    if ("layout/video_activity_called_0".equals(tag)) {
                        return new SvgaIncomingCallBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for video_activity_called is invalid. Received: " + tag);
                }
                case LAYOUT_VIDEOACTIVITYSETTLEMENT: {
                    if ("layout/video_activity_settlement_0".equals(tag)) {
                        return new CallEndBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for video_activity_settlement is invalid. Received: " + tag);
                }
                case LAYOUT_VIDEOACTIVITYVIDEOCHAT: {
                    if ("layout/video_activity_video_chat_0".equals(tag)) {
                        return new VoiceCallBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for video_activity_video_chat is invalid. Received: " + tag);
                }
                case LAYOUT_VIDEOITEMTAG: {
                    if ("layout/video_item_tag_0".equals(tag)) {
                        return new VideoItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for video_item_tag is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // Layouts outside the table return null before the tag is read.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
            return null;
        }
        final Object tag = views[0].getTag();
        if (tag == null){
            throw new RuntimeException("view must have a tag");
        }
        // This point needs a non-empty array, a known layout and a tagged first view, yet the
        // result is still null for every input.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies(){
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new BaseDataBinderMapper());
        return result;
    }

    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for every tag, and the method below returns null for every id, so this mapper
        // resolves neither tag strings nor binding ids.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
