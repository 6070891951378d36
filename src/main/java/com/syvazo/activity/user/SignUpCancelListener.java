/*
 * Sends the sign-up screen back through its goBack method when the cancel button is tapped.
 */
package com.syvazo.activity.user;

import android.view.View;

class SignUpCancelListener implements View.OnClickListener {
    final SignUp signUpActivity;

    SignUpCancelListener(SignUp signUpActivity) {
        this.signUpActivity = signUpActivity;
    }

    @Override
    public void onClick(View view) {
        signUpActivity.goBack();
    }
}
