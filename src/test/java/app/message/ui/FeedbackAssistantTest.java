package app.message.ui;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galretra.live.jeruklive.R;
import com.galretra.live.modulemessage.data.model.FeedBackQuestionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.chat.message.MessagingTest;
import app.chat.viewmodel.FeedBackViewModel;
import app.diamonds.BR;
import app.message.adapter.FeedBackQuestionBinder;
import host.LocalBackend;
import io.rong.imlib.LocalImServer;
import io.rong.message.TextMessage;

import static app.message.ui.MessagesTabTest.idle;
import static app.message.ui.MessagesTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feedback assistant's layout, bindings and question list with its view model (the screen
 * FeedBackActivity itself needs the chat screen's message providers, so it is not in this build yet).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAssistantTest {

    @Test
    public void questionsAnswerAndFreeTextReachTheAssistant() {
        MessagingTest.signInAndConnect();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewDataBinding binding = DataBindingUtil.setContentView(host, R.layout.activity_feed_back);
        binding.setLifecycleOwner(host);
        FeedBackViewModel viewModel = new FeedBackViewModel();
        binding.setVariable(BR.viewModel, viewModel);
        viewModel.getLoading().setValue(true);
        viewModel.getFinished().setValue(false);
        idle(40);
        assertEquals(View.VISIBLE, host.findViewById(R.id.feed_back_restart).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.feed_back_input).getVisibility());

        // the questions, numbered; a tap asks the assistant and loads its answer
        FeedBackQuestionBinder questions = new FeedBackQuestionBinder();
        questions.setViewModel(viewModel);
        RecyclerView list = host.findViewById(R.id.message_recycler);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(questions);
        questions.setItems(List.of(new FeedBackQuestionModel(1, 0, "How do I buy diamonds?"),
                new FeedBackQuestionModel(2, -1, "Something else")));
        idle(40);
        TextView first = list.getChildAt(0).findViewById(R.id.question_tv_content);
        assertEquals("1.How do I buy diamonds?", first.getText().toString());
        first.performClick();
        waitFor(() -> texts().contains("How do I buy diamonds?")
                && texts().contains("Open Me > Diamonds, pick a pack and a payment method."));

        // "something else" opens to its line, whose tap ends the questions and opens the free-text box
        View more = list.getChildAt(1).findViewById(R.id.feed_back_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        list.getChildAt(1).findViewById(R.id.question_tv_more).performClick();
        idle(40);
        assertEquals(View.VISIBLE, host.findViewById(R.id.feed_back_input).getVisibility());

        ((EditText) host.findViewById(R.id.message_et)).setText("my call dropped");
        host.findViewById(R.id.feed_back_send).performClick();
        waitFor(() -> !LocalBackend.start().feedbackMessages().isEmpty());
        assertEquals("my call dropped", LocalBackend.start().feedbackMessages().get(0).get("message").getAsString());
        idle(40);
        assertEquals("", ((EditText) host.findViewById(R.id.message_et)).getText().toString());
        assertTrue(texts().contains("my call dropped"));
    }

    /** The texts of the signed-in user's conversations (here only the one with the assistant). */
    private static List<String> texts() {
        shadowOf(Looper.getMainLooper()).idle();
        return LocalImServer.messages(MessagesTabTest.ME).stream()
                .filter(m -> m.getContent() instanceof TextMessage)
                .map(m -> ((TextMessage) m.getContent()).getContent()).toList();
    }
}
