package com.zalvabex.notification.iosscreenlock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityPasswordBinding;

import app.adapter.TextSpinnerAdapter;

import base.BaseActivity;

import util.FavoriteStore;

/**
 * Four-digit passcode screen. On first use it takes a new passcode twice and then a security
 * question; later it checks the stored passcode and opens PrivateActivity.
 */
public class PasswordActivity extends BaseActivity implements TextWatcher {

    ActivityPasswordBinding binding;
    FavoriteStore passcodeStorage;

    /**
     * Holds the first entry of a new passcode while confirmStep is 1, so the second entry can be
     * compared with it.
     */
    private String firstPasscode = "";
    /**
     * 0 means the next four digits are the first entry of a new passcode, and 1 means they are its
     * confirmation.
     */
    private int confirmStep = 0;


    private void openPrivateActivity() {
        startActivity(new Intent(PasswordActivity.this, PrivateActivity.class));
        finish();

    }


    private void setupPasscodeLayout() {
        Log.e("PasswordActivity", "setPasscodeLayout: " + passcodeStorage.isPasscodeSet(this));
        Log.e("PasswordActivity", "setPasscodeLayout: " + passcodeStorage.isQuestionSet(this));

        // If either the passcode or the question is missing, every stored value is wiped. Setup
        // then restarts from a blank state rather than keeping half of it.
        if (!passcodeStorage.isPasscodeSet(this) || !passcodeStorage.isQuestionSet(this)) {
            binding.title.setText(getResources().getString(R.string.enter_new_pin));
            passcodeStorage.setSecurityAnswer(PasswordActivity.this, "");
            passcodeStorage.setSecurityQuestion(PasswordActivity.this, "");
            passcodeStorage.setPasscode(PasswordActivity.this, "");
            passcodeStorage.setPasscodeSet(PasswordActivity.this, false);
            passcodeStorage.setQuestionSet(PasswordActivity.this, false);
            // Recovery needs a stored question, so the forgot button is only shown when both are
            // set.
            binding.forgot.setVisibility(View.GONE);

        } else {
            binding.title.setText(getResources().getString(R.string.enter_pin));
            binding.forgot.setVisibility(View.VISIBLE);

        }
        binding.passcodeLay.setVisibility(View.VISIBLE);
        binding.questionLay.setVisibility(View.GONE);

        setupKeypadListeners();

        // Type 1 opens the recovery flow, which checks the answer to the stored question.
        binding.forgot.setOnClickListener(v -> showQuestionLayout(1));
    }


    private void setupKeypadListeners() {

        // Each key appends one digit. onTextChanged reacts to the new length, so the keys never
        // check the passcode themselves.
        binding.b0.setOnClickListener(v -> binding.pass.setText(binding.pass.getText().toString().trim() + "0"));

        binding.b1.setOnClickListener(v -> binding.pass.setText(binding.pass.getText().toString().trim() + "1"));

        binding.b2.setOnClickListener(v -> binding.pass.setText(binding.pass.getText().toString().trim() + "2"));

        binding.b3.setOnClickListener(v -> binding.pass.setText(binding.pass.getText().toString().trim() + "3"));

        binding.b4.setOnClickListener(v -> binding.pass.setText(binding.pass.getText().toString().trim() + "4"));

        binding.b5.setOnClickListener(v -> binding.pass.setText(binding.pass.getText().toString().trim() + "5"));

        binding.b6.setOnClickListener(v -> binding.pass.setText(binding.pass.getText().toString().trim() + "6"));

        binding.b7.setOnClickListener(v -> binding.pass.setText(binding.pass.getText().toString().trim() + "7"));

        binding.b8.setOnClickListener(v -> binding.pass.setText(binding.pass.getText().toString().trim() + "8"));

        binding.b9.setOnClickListener(v -> binding.pass.setText(binding.pass.getText().toString().trim() + "9"));

        binding.clear.setOnClickListener(v -> {
            if (binding.pass.getText().length() > 0) {
                // Drops the last digit. The cursor is moved back to the end so the next digit
                // appends.
                binding.pass.setText(binding.pass.getText().toString().substring(0, binding.pass.length() - 1));
                binding.pass.setSelection(binding.pass.getText().length());
            }
        });

        binding.close.setOnClickListener(v -> {
            binding.passcodeDataLay.setVisibility(View.GONE);
            finish();
        });
    }


    /**
     * Runs after a passcode is confirmed or matched. If no question is stored yet, the user must
     * set one (type 0) before reaching the private area.
     */
    private void navigateAfterUnlock() {
        if (passcodeStorage.isQuestionSet(this)) {
            openPrivateActivity();
        } else {
            showQuestionLayout(0);
        }
    }


    private void showQuestionLayout(int type) {
        binding.passcodeLay.setVisibility(View.GONE);
        binding.questionLay.setVisibility(View.VISIBLE);

        if (type == 1) {
            binding.securityAnswer.addTextChangedListener(answerWatcher);

        } else {
            binding.securityAnswer.addTextChangedListener(answerWatcher);

        }

        binding.questionSpinner.setAdapter(new TextSpinnerAdapter(this, getResources().getStringArray(R.array.security_question)));
        binding.questionSpinner.setPopupBackgroundDrawable(getResources().getDrawable(R.drawable.white_back));
        if (type == 1) {
            // The question is stored as the decimal spinner position (see the save below). In
            // recovery the spinner is locked so the user answers the question chosen at setup.
            binding.questionSpinner.setSelection(Integer.parseInt(passcodeStorage.getSecurityQuestion(this)));
            binding.questionSpinner.setEnabled(false);
        }
        binding.saveQuestion.setOnClickListener(v -> {
            String answer = binding.securityAnswer.getText().toString();

            if (TextUtils.isEmpty(answer)) {
                Toast.makeText(this, getResources().getString(R.string.enter_answer), Toast.LENGTH_SHORT).show();
                return;
            }

            hideKeyboard();

            // If no question is stored, this is first-time setup: the chosen position and the
            // answer are saved. Otherwise it is recovery.
            if (!passcodeStorage.isQuestionSet(this)) {


                passcodeStorage.setQuestionSet(this, true);
                passcodeStorage.setSecurityQuestion(this, String.valueOf(binding.questionSpinner.getSelectedItemPosition()));
                passcodeStorage.setSecurityAnswer(this, answer);
                openPrivateActivity();
                binding.pass.setText("");
            } else {
                // The answer must match exactly, since String.equals is case-sensitive.
                if (passcodeStorage.getSecurityAnswer(this).equals(answer)) {

                    // A correct answer clears the passcode so the keypad returns to new-passcode
                    // entry. The stored question and answer are kept.
                    passcodeStorage.setPasscodeSet(PasswordActivity.this, false);

                    passcodeStorage.setPasscode(this, "");


                    if (passcodeStorage.isPasscodeSet(this)) {

                        binding.title.setText("Enter Passcode");
                        binding.forgot.setVisibility(View.VISIBLE);
                    } else {
                        binding.title.setText("Enter New Passcode");
                        binding.forgot.setVisibility(View.GONE);
                    }

                    binding.p1.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_unselected));
                    binding.p2.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_unselected));
                    binding.p3.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_unselected));
                    binding.p4.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_unselected));
                    firstPasscode = "";
                    binding.passcodeLay.setVisibility(View.VISIBLE);
                    binding.questionLay.setVisibility(View.GONE);
                } else
                    Toast.makeText(PasswordActivity.this, getResources().getString(R.string.toast_enter_correct_security_answer), Toast.LENGTH_SHORT).show();
            }

        });
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.passcodeDataLay.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_password);
        passcodeStorage = FavoriteStore.getInstance(this);
        // The activity is its own watcher, so all passcode handling happens in onTextChanged
        // below.
        binding.pass.addTextChangedListener(this);

        firstPasscode = "";
        confirmStep = 0;
        binding.pass.setText("");
        setupPasscodeLayout();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The four dots mirror the number of digits typed. Every length-4 path below clears the
        // field, so the keypad never builds a fifth digit.
        if (s.length() == 0) {
            binding.titleDes.setVisibility(View.VISIBLE);

            binding.p1.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_unselected));
            binding.p2.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_unselected));
            binding.p3.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_unselected));
            binding.p4.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_unselected));
        } else if (s.length() == 1) {
            binding.titleDes.setVisibility(View.INVISIBLE);

            binding.p1.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_selected));
            binding.p2.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_unselected));
            binding.p3.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_unselected));
            binding.p4.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_unselected));
        } else if (s.length() == 2) {
            binding.titleDes.setVisibility(View.INVISIBLE);
            binding.p1.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_selected));
            binding.p2.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_selected));
            binding.p3.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_unselected));
            binding.p4.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_unselected));
        } else if (s.length() == 3) {
            binding.titleDes.setVisibility(View.INVISIBLE);
            binding.p1.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_selected));
            binding.p2.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_selected));
            binding.p3.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_selected));
            binding.p4.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_unselected));
        } else if (s.length() == 4) {
            binding.titleDes.setVisibility(View.INVISIBLE);
            binding.p1.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_selected));
            binding.p2.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_selected));
            binding.p3.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_selected));
            binding.p4.setImageDrawable(ContextCompat.getDrawable(PasswordActivity.this, R.drawable.iv_selected));

            // Setting the text inside this callback re-enters it with length 0. That call resets
            // the dots before the next entry.
            if (!passcodeStorage.isPasscodeSet(this)) {
                // If no passcode set yet
                if (confirmStep == 0) {
                    // Holds the first entry, for example "1234", then clears the field for the
                    // confirmation.
                    firstPasscode = String.valueOf(s);
                    confirmStep = 1;
                    binding.title.setText("Enter confirm passcode");
                    binding.pass.setText("");
                } else {
                    // On a mismatch the step drops back to 0, so the next four digits become a
                    // fresh first entry.
                    if (firstPasscode.equals(s.toString())) {
                        // The passcode is stored before navigating, so it is already saved if the
                        // next screen finishes this one.
                        passcodeStorage.setPasscode(this, firstPasscode);
                        passcodeStorage.setPasscodeSet(this, true);


                        navigateAfterUnlock();

                        binding.pass.setText("");
                        Toast.makeText(this, getResources().getString(R.string.toast_passcode_set_successfully), Toast.LENGTH_SHORT).show();
                    } else {
                        binding.pass.setText("");
                        confirmStep = 0;
                        binding.title.setText("Enter new passcode");

                        Toast.makeText(this, getResources().getString(R.string.toast_please_confirm_password), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // If already passcode set
                if (passcodeStorage.getPasscode(this).equals(s.toString())) {

                    navigateAfterUnlock();
                    binding.pass.setText("");

                } else {
                    binding.pass.setText("");
                    Toast.makeText(this, getResources().getString(R.string.toast_please_enter_correct_passcode), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Watches the security answer field.
     */
    TextWatcher answerWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An answer may not begin with a space: a leading space empties the field. The reset
            // re-enters this callback with empty text, which stops the loop.
            if (binding.securityAnswer.getText().toString().startsWith(" ")) {
                binding.securityAnswer.setText("");
            } else {
                Log.e("TAG319", "afterTextChanged: else ");
            }
        }
    };

    @Override
    public void afterTextChanged(Editable s) {
    }
}
