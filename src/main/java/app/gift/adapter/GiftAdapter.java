/*
 * Binds a list of gift models to item views showing price, name, icon and a download cover with a
 * progress bar, and highlights one selected position. The selected item's image pulses through an
 * AnimatorSet kept per adapter position in the animators map. When the selection changes,
 * setSelectedPosition updates visible holders directly and asks RecyclerView to rebind off-screen
 * ones. Download progress arrives as partial-bind payloads and is written back into the models, so
 * a later full bind shows the same value. setRecyclerView must be called before binding,
 * setListener before binding for clicks to be wired, and releaseAnimations cancels the running
 * animations.
 */
package app.gift.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galretra.chat.librarygift.data.model.GiftModel;

import app.log.Logger;
import app.res.strings.LibraryGiftIds;
import app.res.strings.LibraryGiftLayouts;
import app.gift.storage.GiftDownloader;
import app.dialog.ImageLoader;
import app.widget.listener.ItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

    /**
     * Backing list, read by adapter position; bind and click handlers also write download progress
     * back into its elements.
     */
    public List<GiftModel> gifts;
    /**
     * Adapter position drawn as selected; full binds and setSelectedPosition compare positions
     * against it.
     */
    public int selectedPosition;
    public final LayoutInflater inflater;

    /**
     * When null at bind time, no click handler is installed on the item.
     */
    public ItemClickListener listener;
    /**
     * Must be set through setRecyclerView before binding unselected items or calling
     * setSelectedPosition, both of which look up holders through it.
     */
    public RecyclerView recyclerView;
    public ScaleAnimation resetAnimation;
    public ScaleAnimation scaleAnimation;
    /**
     * Pulsing animator sets keyed by adapter position; bind and setSelectedPosition clear it so
     * that one set at most runs afterwards.
     */
    public Map<Integer, AnimatorSet> animators = new HashMap<>();


    /**
     * The selected argument is the position highlighted from the first bind on.
     */
    public GiftAdapter(Context context, List<GiftModel> gifts, int selected) {
        this.gifts = gifts;
        this.selectedPosition = selected;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * Cancels both view animations and nulls them, so getScaleAnimation builds a fresh one next
     * time; stored animator sets are cancelled but stay in the map.
     */
    public void releaseAnimations() {
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
            scaleAnimation.reset();
            scaleAnimation = null;
        }

        if (resetAnimation != null) {
            resetAnimation.cancel();
            resetAnimation.reset();
            resetAnimation = null;
        }

        for (int key = 0; key < animators.size(); key++) {
            for (AnimatorSet animator : animators.values()) {
                if (animator != null) {
                    animator.cancel();
                }
            }
        }
    }


    /**
     * Returns the cached set for the position if there is one, in which case the view argument is
     * ignored and the set keeps animating the view it was first built for.
     */
    public final AnimatorSet getOrCreateAnimator(int position, View view) {
        if (!animators.containsKey(new Integer(position))) {
            AnimatorSet scaleAnimatorSet = new AnimatorSet();
            // Scale runs 1.0 to 0.7 over 800 ms and reverses forever, so one full shrink-and-grow
            // cycle takes 1600 ms.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, .7f);
            scaleX.setDuration(800);
            scaleX.setRepeatCount(ObjectAnimator.INFINITE);
            scaleX.setRepeatMode(ValueAnimator.REVERSE);

            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, .7f);
            scaleY.setDuration(800);
            scaleY.setRepeatCount(ObjectAnimator.INFINITE);
            scaleY.setRepeatMode(ValueAnimator.REVERSE);

            scaleAnimatorSet.playTogether(scaleX, scaleY);
            // The 300 ms delay lets the short tap animation on the item layout play before the
            // pulsing starts.
            scaleAnimatorSet.setStartDelay(300);
            animators.put(new Integer(position), scaleAnimatorSet);
            return scaleAnimatorSet;
        }
        return animators.get(new Integer(position));
    }

    /**
     * Returns null when no set is stored for the position, without creating one.
     */
    public final AnimatorSet findAnimator(int position) {
        if (animators.containsKey(new Integer(position))) {
            return animators.get(new Integer(position));
        }
        return null;
    }


    /**
     * Built lazily and shared: it shrinks to 90% around the view's centre in 250 ms and plays once
     * more reversed, so a tap gives a 500 ms dip and return.
     */
    public final ScaleAnimation getScaleAnimation() {
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(250);
            scaleAnimation.setRepeatCount(1);
            scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        }

        return scaleAnimation;
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, final int position) {
        // Holders are recycled, so both branches clear leftover animation and scale before
        // applying this position's state.
        if (position == selectedPosition) {
            holder.itemLayout.setSelected(true);
            holder.itemLayout.clearAnimation();
            holder.giftImage.setScaleY(1f);
            holder.giftImage.setScaleX(1f);
            // Cancelling and clearing every stored set first leaves only this position's set
            // pulsing.
            for (AnimatorSet animator : animators.values()) {
                animator.cancel();
            }
            animators.clear();
            getOrCreateAnimator(position, holder.giftImage).start();

        } else {
            holder.itemLayout.setSelected(false);
            holder.itemLayout.clearAnimation();
            holder.giftImage.setScaleY(1f);
            holder.giftImage.setScaleX(1f);
            // When the selected item's holder is not laid out and this item is more than 3
            // positions away, the selected set is dropped; for example selected 2 and binding 7
            // gives a distance of 5, so it is cancelled.
            if (recyclerView.findViewHolderForLayoutPosition(selectedPosition) == null) {
                if (Math.abs(position - selectedPosition) > 3) {
                    AnimatorSet animator = findAnimator(selectedPosition);
                    if (animator != null) {
                        animators.remove(new Integer(selectedPosition));
                        animator.cancel();
                    }

                }
            }
        }


        final GiftModel item = gifts.get(position);
        int price = item.getDiamonds();
        String name = item.getName();
        String url = item.getIcon();
        holder.priceText.setText(String.valueOf(price));
        holder.nameText.setText(name);

        ImageLoader.INSTANCE.
                loadUrlImage(holder.giftImage.getContext(),
                        holder.giftImage, url);

        // The handler reads the listener field when clicked, but it is attached only if a listener
        // existed at bind time.
        if (listener != null)
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(GiftAdapter.this, v, position);
                    // Progress 5 is written to both the bar and the model, so a rebind before the
                    // first download update shows the same start value.
                    holder.progressBar.setProgress(5);
                    GiftAdapter.this.gifts.get(position).setProgress(5);
                }
            });


        // A cached file for the gift hides the cover; otherwise the cover shows the progress
        // stored on the model.
        if (GiftDownloader.Helper.getInstance()
                .getCachedFile(item) != null) {
            holder.coverLayout.setVisibility(View.GONE);
        } else {
            holder.coverLayout.setVisibility(View.VISIBLE);


            holder.progressBar.setProgress(item.getProgress());

        }


    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; otherwise only the progress is updated and
        // the image, text and selection are left as they are.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is used, and its text must be an integer: a payload of 40
            // becomes "40" and then 40, while non-numeric text throws NumberFormatException.
            int progress = Integer.parseInt(payloads.get(0).toString());

            Logger.trace("progress= " +
                    progress + "   position=" + position);
            holder.progressBar.setProgress(progress);
            gifts.get(position).setProgress(progress);

        }
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(LibraryGiftLayouts.base_gitf_item, parent, false);
        return new GiftViewHolder(view);
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int selectedPosition) {
        // Every animator set is cancelled and forgotten before the new selection is applied.
        this.selectedPosition = selectedPosition;
        for (AnimatorSet animator : animators.values()) {
            animator.cancel();
        }
        animators.clear();
        // Visible holders are updated in place; positions with no laid-out holder are marked
        // changed, so their next bind applies the new selection.
        for (int i = 0; i < gifts.size(); i++) {
            GiftViewHolder viewHolder = (GiftViewHolder) recyclerView.findViewHolderForLayoutPosition(i);

            if (viewHolder != null) {
                viewHolder.giftImage.clearAnimation();
                viewHolder.giftImage.setScaleX(1);
                viewHolder.giftImage.setScaleY(1);
                LinearLayout itemLayout = viewHolder.itemLayout;

                if (i == selectedPosition) {
                    itemLayout.setSelected(true);
                    // The selected item gets both the short tap dip on its layout and the pulsing
                    // set on its image.
                    viewHolder.itemLayout.startAnimation(getScaleAnimation());
                    getOrCreateAnimator(i, viewHolder.giftImage).start();

                } else {
                    itemLayout.setSelected(false);
                    viewHolder.itemLayout.clearAnimation();

                    AnimatorSet animator = findAnimator(i);
                    if (animator != null) {
                        animators.remove(new Integer(i));
                        animator.cancel();
                        viewHolder.giftImage.setScaleX(1f);
                        viewHolder.giftImage.setScaleY(1f);
                    }

                }

            } else {
                // The notification goes through onBindViewHolder without a payload, so that item
                // gets a full bind.
                GiftAdapter.this.notifyItemChanged(i);
            }

        }


    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the item's child views once, when the holder is created, so binds can reuse them.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView giftImage;
        public FrameLayout coverLayout;
        public ProgressBar progressBar;
        public TextView priceText;
        public TextView nameText;


        public GiftViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(LibraryGiftIds.itembgLayout);
            giftImage = itemView.findViewById(LibraryGiftIds.giftImg);

            progressBar = itemView.findViewById(LibraryGiftIds.pb_gift);
            coverLayout = itemView.findViewById(LibraryGiftIds.fl_gift_item_cover);

            nameText = itemView.findViewById(LibraryGiftIds.nameTv);
            priceText = itemView.findViewById(LibraryGiftIds.priceTv);
        }

    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
