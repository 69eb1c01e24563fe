/*
 * Shows an agreement dialog whose body text carries two clickable links: one opens the privacy
 * policy page and the other the user agreement page through WebNavigator, and each first stores a
 * click flag through SpUtils. The cancel view reports onDisagree and leaves the dialog open, while
 * the agree view reports onAgree and then dismisses. DialogLauncher.show builds the dialog and
 * makes the activity its owner, which onKeyDown relies on, because Back finishes that owner
 * activity instead of just closing the dialog. The listener may be null, and then the button
 * callbacks are skipped.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evravio.wallpaper.mrbzdd.R;
import com.evravio.wallpaper.mrbzdd.util.SpanUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AgreementDialog extends Dialog {
    @NotNull
    public static final DialogLauncher launcher = new DialogLauncher(null);
    /**
     * Read again on each button tap, so replacing it after the dialog is shown takes effect on the
     * next tap.
     */
    public AgreementListener listener;

    public interface AgreementListener {
        void onDisagree();

        void onAgree();
    }

    public AgreementDialog(@NotNull Context mcontext, @Nullable AgreementListener listener) {
        super(mcontext);
        Intrinsics.checkNotNullParameter(mcontext, "mcontext");
        this.listener = listener;
    }

    /**
     * When bit 2 of mask is set, listener is dropped and null is passed on, so the dialog starts
     * without a listener.
     */
    public AgreementDialog(Context context, AgreementListener listener, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : listener);
    }

    public static final class DialogLauncher {
        public DialogLauncher() {
        }

        public DialogLauncher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * A null activity shows nothing. The owner is set before show so that Back can later
         * finish this activity.
         */
        public final void show(@Nullable Activity activity, @Nullable AgreementListener listener) {
            if (activity != null) {
                AgreementDialog agreementDialog = new AgreementDialog(activity, listener);
                agreementDialog.setOwnerActivity(activity);
                agreementDialog.show();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, as Android requires window
        // features to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_splash__agreement);
        // Touches outside the dialog do not dismiss it; Back is handled separately in onKeyDown.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        Intrinsics.checkNotNull(window);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A full-width dialog as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs after setContentView because the findViewById lookups need the inflated layout.
        bindViews();
    }

    private final void bindViews() {
        TextView textView = findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_title");
        // The title is a fixed prefix followed by the app_name string resource.
        textView.setText("欢迎使用" + getContext().getString(com.umeng.umzid.R.string.app_name));
        TextView textView2 = findViewById(R.id.tv_agreement);
        // Throws at once if the layout has no tv_agreement view, before any span work.
        Intrinsics.checkNotNull(textView2);
        // A transparent highlight colour stops a tapped link span from flashing a selection
        // background.
        textView2.setHighlightColor(Color.TRANSPARENT);
        SpanUtils.with(findViewById(R.id.tv_agreement)).append("在您使用我们产品前，请仔细阅读").append("《隐私政策》").setForegroundColor(Color.parseColor("#48C9E6")).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NotNull View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                PolicyLinkOpener opener = PolicyLinkOpener.instance;
                Context context = AgreementDialog.this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                opener.openPrivacyPolicy(context);
            }

            @Override
            public void updateDrawState(@NotNull TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#48C9E6"));
                ds.setUnderlineText(true);
            }
        }).append("和").append("《用户服务协议》").setForegroundColor(Color.parseColor("#48C9E6")).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NotNull View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                PolicyLinkOpener opener = PolicyLinkOpener.instance;
                Context context = AgreementDialog.this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                opener.openUserAgreement(context);
            }

            @Override
            public void updateDrawState(@NotNull TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#48C9E6"));
                ds.setUnderlineText(true);
            }
        }).append("全部条款。您同意隐私政策仅代表您已了解应用提供的功能。无须个人信息，即可使用基本功能服务。").create();
        // Cancel only notifies the listener; the dialog stays open whether or not a listener is
        // set.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AgreementListener current = AgreementDialog.this.listener;
                if (current != null) {
                    current.onDisagree();
                }
            }
        });
        findViewById(R.id.iv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AgreementListener current = AgreementDialog.this.listener;
                if (current != null) {
                    current.onAgree();
                }
                // Dismissal happens after onAgree and happens even when no listener is set.
                AgreementDialog.this.dismiss();
            }
        });
    }

    public static final class PolicyLinkOpener {
        @NotNull
        public static final PolicyLinkOpener instance = new PolicyLinkOpener();

        private PolicyLinkOpener() {
        }

        public final void openUserAgreement(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Both link methods write the same key, so the stored flag shows that at least one
            // link was tapped, not which one.
            SpUtils.put("agreementDialogIsClick", Boolean.TRUE);
            WebNavigator.instance.openUrl(context, "https://h5.wallpaper-docs.example/protocol-config/app/e1d392fa5bc343afb5c4f8d5fbe18140.html", "用户协议", 1);
        }

        public final void openPrivacyPolicy(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            SpUtils.put("agreementDialogIsClick", Boolean.TRUE);
            WebNavigator.instance.openUrl(context, "https://h5.wallpaper-docs.example/protocol-config/app/bf796454a754493eb685fe9f7e0fa2b8.html", "隐私协议", 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NotNull KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Keys other than Back get the default Dialog handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Activity ownerActivity = getOwnerActivity();
        if (ownerActivity != null) {
            // With no owner activity, Back is still consumed and does nothing, so the dialog stays
            // on screen.
            ownerActivity.finish();
        }
        return true;
    }
}
