/*
 * Base for the feedback question row. It fixes three text views at construction and carries a
 * question model and a feedback view model, which FeedbackBindingImpl reads in executeBindings.
 * Writing model or viewModel directly skips the dirty bits that setQuestionModel and
 * setFeedbackViewModel set, so no rebind follows.
 */
package app.message.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galretra.live.modulemessage.data.model.FeedBackQuestionModel;

import app.chat.viewmodel.FeedBackViewModel;

public abstract class FeedbackBinding extends ViewDataBinding {
    public FeedBackQuestionModel model;
    public FeedBackViewModel viewModel;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;

    public FeedbackBinding(Object bindingComponent, View root, int localFieldCount
                              , TextView textOne
                              , TextView textTwo
                              , TextView textThree
                            ) {
        super(bindingComponent, root, localFieldCount);
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }
}
