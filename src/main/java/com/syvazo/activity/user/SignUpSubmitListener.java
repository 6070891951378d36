/*
 * Validates the sign-up form on submit. When every rule passes and a network is reported, it posts
 * the parameters built by the activity to the sign-up path with signUpCallback. It reads the
 * activity's input fields and the static country and state fields that the spinner listeners
 * write, and before checking it writes genderCode, agreementFlags and passwordMatchState back to
 * the activity. After the submit decision it always recomputes the visibility of every error
 * label, so errors show or clear on each tap whatever the outcome.
 */
package com.syvazo.activity.user;

import android.view.View;

import com.syvazo.R;
import com.syvazo.network.ApiRequest;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.network.NetworkUtils;
import com.syvazo.images.DisplayUtils;

class SignUpSubmitListener implements View.OnClickListener {
    final SignUp signUpActivity;

    SignUpSubmitListener(SignUp signUpActivity) {
        this.signUpActivity = signUpActivity;
    }

    @Override
    public void onClick(View view) {

//        Changing gender code to string from integer
        if (signUpActivity.maleCheckBox.isChecked()) {
            // Only the male checkbox is read, so any case where it is unchecked, including neither
            // box checked, yields the female code.
            signUpActivity.genderCode = Integer.toString(signUpActivity.maleCode);
        } else {
            signUpActivity.genderCode = Integer.toString(signUpActivity.femaleCode);
        }
//        appending term and condition to buffer for getting current state
        signUpActivity.agreementFlags = new StringBuffer();
        // agreementFlags ends up holding "true" or "false" from the terms checkbox. Submission
        // needs it to differ from savedAgreementFlags, and the terms error shows when the two are
        // equal.
        signUpActivity.agreementFlags.append(signUpActivity.termsCheckBox.isChecked());

//                Checking for email is valid or not
        if (!signUpActivity.emailField.getText().toString().equals("")) {
            // passwordMatchState carries the email check here: "MATCH" means a valid email and
            // "NOT_MATCH" an invalid one. An empty email skips this block, so the value from an
            // earlier tap, or the initial value, is kept.
            String validEmailStatus = Boolean.toString(DisplayUtils.isValidEmail(signUpActivity.emailField.getText().toString()));
//                for valid email address
            switch (validEmailStatus) {
                case "true":
                    signUpActivity.passwordMatchState = "MATCH";
                    break;
                case "false":
                    signUpActivity.passwordMatchState = "NOT_MATCH";
                    break;
            }
        }

//                checking for required field
        if (!signUpActivity.firstNameField.getText().toString().equals("") && signUpActivity.firstNameField.getText().toString().length() >= 1 && signUpActivity.firstNameField.getText().toString().length() <= 32
                && !signUpActivity.lastNameField.getText().toString().equals("") && signUpActivity.lastNameField.getText().toString().length() >= 1 && signUpActivity.lastNameField.getText().toString().length() <= 32 && !signUpActivity.emailField.getText().toString().equals("")
                && signUpActivity.passwordMatchState.equals("MATCH") && !signUpActivity.userNameField.getText().toString().equals("") && signUpActivity.userNameField.getText().toString().length() >= 3 && signUpActivity.userNameField.getText().toString().length() <= 32
                && !signUpActivity.addressField.getText().toString().equals("") && signUpActivity.addressField.getText().toString().length() >= 3 && signUpActivity.addressField.getText().toString().length() <= 128
                && !signUpActivity.address2Field.getText().toString().equals("") && signUpActivity.address2Field.getText().toString().length() >= 2 && signUpActivity.address2Field.getText().toString().length() <= 128
                && !signUpActivity.zipField.getText().toString().equals("") && signUpActivity.zipField.getText().toString().length() >= 2 && signUpActivity.zipField.getText().toString().length() <= 10
                && !signUpActivity.passwordField.getText().toString().equals("") && !signUpActivity.confirmPasswordField.getText().toString().equals("") && signUpActivity.passwordField.getText().toString().equals(signUpActivity.confirmPasswordField.getText().toString()) && signUpActivity.passwordField.getText().toString().length() >= 5 && signUpActivity.passwordField.getText().toString().length() <= 20 && signUpActivity.confirmPasswordField.getText().toString().length() >= 5 && signUpActivity.confirmPasswordField.getText().toString().length() <= 20
                && !signUpActivity.agreementFlags.toString().equals(signUpActivity.savedAgreementFlags.toString())
                && ((!SignUp.selectedCountryId.equals("0") && SignUp.stateListStatus.equals("STATE_CONTAIN_DATA") && !SignUp.stateIndexStatus.equals("STATE_INDEX_INITIAL"))
                || (!SignUp.selectedCountryId.equals("0") && SignUp.stateListStatus.equals("EMPTY_STATE_LIST")))) {
            // Reaching here needs every field within its length range and a valid email. The
            // ranges are: first and last name 1 to 32, username 3 to 32, address 3 to 128, address
            // 2 2 to 128, zip 2 to 10, and both passwords 5 to 20 and equal. It also needs the
            // terms state checked as above, and a country with either a picked state or an empty
            // state list. For example, a username of "ab" (length 2) fails, and only the
            // fill-required message appears.
            if (NetworkUtils.isNetworkAvailable(signUpActivity.getApplicationContext())) {
                // buildSignUpParams is called again for the request body. When it returns null,
                // nothing is sent and no dialog or message appears.
                if (signUpActivity.buildSignUpParams() != null) {

                    signUpActivity.progressDialog.setMessage("Loading Please Wait ...");
                    signUpActivity.progressDialog.setTitle("Signing up ...");
                    signUpActivity.progressDialog.show();
                    // Nothing here dismisses the dialog once the request is sent.
                    signUpActivity.progressDialog.setCancelable(false);

                    // The sign-up address is wrapped in a one-element array because sendRequest
                    // takes String[].
                    String[] AUTH_URL = {FormConstants.BASE_URL + FormConstants.SIGN_UP_PATH};
                    new ApiRequest().sendRequest(AUTH_URL, signUpActivity.signUpCallback, signUpActivity.buildSignUpParams(),
                            AppConstants.REQUEST_TYPE, true, signUpActivity.getBaseContext(), "SignUpPost");
                }
            } else {
                // With a valid form but no network, the no-internet dialog shows and no request is
                // made.
                signUpActivity.showNoInternetDialog();

            }
        } else {
            // Any failed rule lands here with one general message; the labels below point to the
            // specific fields.
            DisplayUtils.showMessage(signUpActivity.getResources().getString(R.string.fill_required_field));
        }

//        Showing validation errors for sign up field
//        First Name
        if (signUpActivity.firstNameField.getText().toString().equals("")) {
            // Each field gets two checks, and the second one sets the final visibility. An empty
            // text has length 0 and fails the range, so the label shows in that case too. For a
            // first name of 33 characters, the first check hides the label and the second shows
            // it.
            signUpActivity.errFirstName.setVisibility(View.VISIBLE);
        } else {
            signUpActivity.errFirstName.setVisibility(View.GONE);
        }
        if (signUpActivity.firstNameField.getText().toString().length() >= 1 && signUpActivity.firstNameField.getText().toString().length() <= 32) {
            signUpActivity.errFirstName.setVisibility(View.GONE);
        } else {
            signUpActivity.errFirstName.setVisibility(View.VISIBLE);
        }

//        Last Name
        if (signUpActivity.lastNameField.getText().toString().equals("")) {
            signUpActivity.errLastName.setVisibility(View.VISIBLE);
        } else {
            signUpActivity.errLastName.setVisibility(View.GONE);
        }
        if (signUpActivity.lastNameField.getText().toString().length() >= 1 && signUpActivity.lastNameField.getText().toString().length() <= 32) {
            signUpActivity.errLastName.setVisibility(View.GONE);
        } else {
            signUpActivity.errLastName.setVisibility(View.VISIBLE);
        }

//        Email
        if (signUpActivity.emailField.getText().toString().equals("")) {
            signUpActivity.errEmail.setVisibility(View.VISIBLE);
        } else {
            signUpActivity.errEmail.setVisibility(View.GONE);
        }
        // errEmailMismatch reports a bad email format through passwordMatchState, not a password
        // mismatch, and it stays hidden while the email is empty.
        if (!signUpActivity.emailField.getText().toString().equals("") && signUpActivity.passwordMatchState.equals("NOT_MATCH")) {
            signUpActivity.errEmailMismatch.setVisibility(View.VISIBLE);
        } else {
            signUpActivity.errEmailMismatch.setVisibility(View.GONE);
        }

//        UserName
        if (signUpActivity.userNameField.getText().toString().equals("")) {
            signUpActivity.errUserName.setVisibility(View.VISIBLE);
        } else {
            signUpActivity.errUserName.setVisibility(View.GONE);
        }
        // Username needs 3 to 32 characters, so "ab" keeps the label visible even though the field
        // is not empty.
        if (signUpActivity.userNameField.getText().toString().length() >= 3 && signUpActivity.userNameField.getText().toString().length() <= 32) {
            signUpActivity.errUserName.setVisibility(View.GONE);
        } else {
            signUpActivity.errUserName.setVisibility(View.VISIBLE);
        }

//        Address
        if (signUpActivity.addressField.getText().toString().equals("")) {
            signUpActivity.errAddress.setVisibility(View.VISIBLE);
        } else {
            signUpActivity.errAddress.setVisibility(View.GONE);
        }
        if (signUpActivity.addressField.getText().toString().length() >= 3 && signUpActivity.addressField.getText().toString().length() <= 128) {
            signUpActivity.errAddress.setVisibility(View.GONE);
        } else {
            signUpActivity.errAddress.setVisibility(View.VISIBLE);
        }

//        Address 2
        if (signUpActivity.address2Field.getText().toString().equals("")) {
            signUpActivity.errAddress2.setVisibility(View.VISIBLE);
        } else {
            signUpActivity.errAddress2.setVisibility(View.GONE);
        }
        if (signUpActivity.address2Field.getText().toString().length() >= 2 && signUpActivity.address2Field.getText().toString().length() <= 128) {
            signUpActivity.errAddress2.setVisibility(View.GONE);
        } else {
            signUpActivity.errAddress2.setVisibility(View.VISIBLE);
        }

//        ZIP
        if (signUpActivity.zipField.getText().toString().equals("")) {
            signUpActivity.errZip.setVisibility(View.VISIBLE);
        } else {
            signUpActivity.errZip.setVisibility(View.GONE);
        }
        // ZIP accepts 2 to 10 characters, so "1" shows the label.
        if (signUpActivity.zipField.getText().toString().length() >= 2 && signUpActivity.zipField.getText().toString().length() <= 10) {
            signUpActivity.errZip.setVisibility(View.GONE);
        } else {
            signUpActivity.errZip.setVisibility(View.VISIBLE);
        }


//        Password
        if (signUpActivity.passwordField.getText().toString().equals("")) {
            signUpActivity.errPassword.setVisibility(View.VISIBLE);
        } else {
            signUpActivity.errPassword.setVisibility(View.GONE);
        }
        if (signUpActivity.passwordField.getText().toString().length() >= 5 && signUpActivity.passwordField.getText().toString().length() <= 20) {
            signUpActivity.errPassword.setVisibility(View.GONE);
        } else {
            signUpActivity.errPassword.setVisibility(View.VISIBLE);
        }

//        Confirm Password
        if (signUpActivity.confirmPasswordField.getText().toString().equals("")) {
            signUpActivity.errConfirmPassword.setVisibility(View.VISIBLE);
        } else {
            signUpActivity.errConfirmPassword.setVisibility(View.GONE);
        }

        // The confirmation gets the same 5 to 20 rule as the password, checked on its own text.
        if (signUpActivity.confirmPasswordField.getText().toString().length() >= 5 && signUpActivity.confirmPasswordField.getText().toString().length() <= 20) {
            signUpActivity.errConfirmPassword.setVisibility(View.GONE);
        } else {
            signUpActivity.errConfirmPassword.setVisibility(View.VISIBLE);
        }

//        Password or Confirm Password showing error for mismatch
        if (signUpActivity.passwordField.getText().toString().equals(signUpActivity.confirmPasswordField.getText().toString()) || signUpActivity.confirmPasswordField.getText().toString().equals("") || signUpActivity.passwordField.getText().toString().equals("")) {
            signUpActivity.errPasswordMismatch.setVisibility(View.GONE);
        } else {
            signUpActivity.errPasswordMismatch.setVisibility(View.VISIBLE);
        }
        // This second check decides the mismatch label. It shows only when the two passwords
        // differ and both are 5 to 20 long, so "abc" against "abcd" leaves it hidden and only the
        // length labels show.
        if (!signUpActivity.passwordField.getText().toString().equals(signUpActivity.confirmPasswordField.getText().toString()) && signUpActivity.passwordField.getText().toString().length() >= 5 && signUpActivity.passwordField.getText().toString().length() <= 20 && signUpActivity.confirmPasswordField.getText().toString().length()>=5 && signUpActivity.confirmPasswordField.getText().toString().length()<=20) {
            signUpActivity.errPasswordMismatch.setVisibility(View.VISIBLE);
        } else {
            signUpActivity.errPasswordMismatch.setVisibility(View.GONE);
        }

//        Term and Condition
        if (signUpActivity.agreementFlags.toString().equals(signUpActivity.savedAgreementFlags.toString())) {
            // Equal flags count as the terms not accepted, matching the submit rule above.
            signUpActivity.errAgreement.setVisibility(View.VISIBLE);
        } else {
            signUpActivity.errAgreement.setVisibility(View.GONE);
        }

//        Country
        if (SignUp.selectedCountryId.equals("0")) {
            // A country id of "0" is what StateSelectionListener stores when the chosen entry has
            // no id, and it counts as no country picked.
            signUpActivity.errCountry.setVisibility(View.VISIBLE);
        } else {
            signUpActivity.errCountry.setVisibility(View.GONE);
        }

//        State list contains data but no state is selected by users

        if (!SignUp.selectedCountryId.equals("0") && SignUp.stateListStatus.equals("STATE_CONTAIN_DATA") && SignUp.stateIndexStatus.equals("STATE_INDEX_INITIAL")) {
            // The state label shows only for a chosen country whose state list has entries while
            // the picked state has no name. A country with an empty state list never shows it.
            signUpActivity.errState.setVisibility(View.VISIBLE);
        } else {
            signUpActivity.errState.setVisibility(View.GONE);
        }
    }
}
