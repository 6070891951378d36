/*
 * Asks the server to handle a forgotten password for the typed email and shows its reply. onClick
 * refuses an empty field, otherwise builds a URL-encoded body with Login.getLoginParams and posts
 * it. onItemsLoaded parses the status answer and puts its message both in the message view and in
 * a toast.
 */
package com.syvazo.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.ApiResponse;
import com.syvazo.network.ApiRequest;
import com.syvazo.parser.JsonParser;

import java.util.HashMap;

/**
 * Forgotten password, opened from Login. The email is posted as "ForgotPassword"; the server sets
 * a new password for that customer and answers with a message, which is shown here.
 */
public class ForgetPassword extends Activity implements ItemsListener, View.OnClickListener {
    EditText emailField;
    Button sendButton;
    TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_forget_password);
        emailField = (EditText) findViewById(R.id.forget_password_email);
        sendButton = (Button) findViewById(R.id.btn_forget_password_send);
        messageView = (TextView) findViewById(R.id.forget_password_message);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String email = emailField.getText().toString();
        // Only the empty string is refused. Any other text, including spaces alone, is sent as
        // typed.
        if (email.equals("")) {
            DisplayUtils.showMessage(getResources().getString(R.string.please_enter_your_email_id));
        } else {
            HashMap<String, String> body = new HashMap<>();
            body.put(FormConstants.KEY_EMAIL, email);
            // One URL is posted, and its answer returns tagged "ForgotPassword".
            new ApiRequest().send(new String[]{FormConstants.BASE_URL + FormConstants.FORGOTTEN_PATH}, this,
                    Login.getLoginParams(body), AppConstants.POST_METHOD, true, getBaseContext(), "ForgotPassword");
        }
    }

    @Override
    public void onItemsLoaded(String[] result, String tag) {
        if (tag.equals("ForgotPassword")) {
            // A null result array and an unreadable answer both lead to the generic error toast.
            ApiResponse response = result != null ? JsonParser.parseStatusResponse(result[0]) : null;
            if (response != null) {
                // Success and refusal both show the server's own message.
                messageView.setText(response.getMessage());
                DisplayUtils.showToast(response.getMessage());
            } else {
                DisplayUtils.showToast(getResources().getString(R.string.error));
            }
        }
    }
}
