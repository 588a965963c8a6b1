/*
 * Shows the policy dialog until the user taps its button, which saves AskPolicyDone as true and
 * closes it. showIfNeeded checks that flag first, so once confirmed the dialog is not built again.
 */
package app.policy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.common.KvStore;

public class PolicyDialog extends Dialog {

    public static void showIfNeeded(Context context) {
        // 已确认过则不再显示
        if (KvStore.INSTANCE.getBooleanOrDefault("AskPolicyDone", false)) {
            return;
        }
        new PolicyDialog(context).show();
    }

    public PolicyDialog(Context context) {
        super(context, PolicyStyles.Dialog_width_90);
    }

    public final void initListeners() {
        TextView btn = findViewById(PolicyIds.tv_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button saves the flag; closing by an outside touch leaves it false, so
                // showIfNeeded opens the dialog again next time.
                KvStore.INSTANCE.putBoolean("AskPolicyDone", true);
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PolicyLayouts.layout_dialog_ask_policy);
        setCanceledOnTouchOutside(true);
        // Must follow setContentView, because findViewById in initListeners looks inside the
        // content just set.
        initListeners();
    }
}
