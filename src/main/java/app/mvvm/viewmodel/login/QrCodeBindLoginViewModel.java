/*
 * Wires the confirm and cancel buttons in its constructor. setQrCodeStr stores the code that
 * confirm sends and enables confirm only for a non-empty code. A confirm sends the stored code
 * through CTMediaCloudRequest and, on either answer, shows a toast and closes the activity; cancel
 * closes the activity at once.
 */
package app.mvvm.viewmodel.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableInt;

import com.drabetro.cloud.entities.ResultEntity;
import com.drabetro.cloud.mvvm.activity.QrCodeBindLoginActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;
import com.wondertek.cj_yun.databinding.ActivityQrcodeBindLoginBinding;

/**
 * The QR-code sign-in confirmation: confirm asks the content server to sign in, with this
 * account, the device whose QR code was scanned; cancel closes the screen.
 */
public class QrCodeBindLoginViewModel {
    /** The "code" the screen was opened with */
    public final ObservableInt code = new ObservableInt();
    private final QrCodeBindLoginActivity activity;
    private final ActivityQrcodeBindLoginBinding binding;
    /**
     * Null until setQrCodeStr runs; confirm sends whatever value is stored at the moment of the
     * tap.
     */
    private String qrCodeStr;

    public QrCodeBindLoginViewModel(final QrCodeBindLoginActivity activity, ActivityQrcodeBindLoginBinding binding) {
        this.activity = activity;
        this.binding = binding;
        binding.qrConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        binding.qrCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Shows the confirmation for this QR code; without one there is nothing to confirm.
     */
    public void setQrCodeStr(String qrCodeStr) {
        this.qrCodeStr = qrCodeStr;
        binding.qrMessage.setText(R.string.qr_message);
        // Example: null or "" disables the button, and a disabled button gets no clicks, so a tap
        // never sends an empty code.
        binding.qrConfirm.setEnabled(!TextUtils.isEmpty(qrCodeStr));
    }

    /**
     * The server's message, or the failure, is shown and the screen closes.
     */
    private void confirm() {
        CTMediaCloudRequest.getInstance().requestQrCodeBindLogin(qrCodeStr, ResultEntity.class,
                new CmsSubscriber<ResultEntity>(activity) {
                    @Override
                    public void onSuccess(ResultEntity result) {
                        // Shows the server's own message text, not a fixed string.
                        Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        // The failure text passed in is not shown; the user always sees the same
                        // fixed string.
                        Toast.makeText(activity, R.string.views_qr_login_failed, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                });
    }
}
