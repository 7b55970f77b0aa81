/*
 * Wraps one Context for small UI and system chores the screens share: debug logging, short toasts,
 * AlertDialogs, TextInputLayout error handling, money formatting and a connectivity check. Toasts
 * and the network check use the stored context. The dialog methods take their own context
 * argument, so each dialog is built on whichever screen calls it. validateField and removeError
 * act only on the views passed in, and validateField is the one place that decides whether a field
 * shows an error.
 */
package com.jalnono.wonproject.globals;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;

/**
 * Helpers shared by the screens: logging, toasts, dialogs, field validation and money formatting.
 */
public class Globals {
    /**
     * Used by toast, dtoast and isNetworkAvailable; the dialog methods never read it.
     */
    Context mContext;

    public Globals(Context context) {
        mContext = context;
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }

    public void toast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    // A debug toast, shown from the notification service.
    public void dtoast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets errorMessage on til and returns false when edt is empty or condition is false; otherwise
     * clears the error and returns true.
     */
    public boolean validateField(TextInputLayout til, TextInputEditText edt, boolean condition, String errorMessage) {
        // String.valueOf turns the Editable into text, and trim makes blanks-only input count as
        // empty. Either an empty field or a false condition fails, so callers fold any extra rule
        // they computed into condition.
        if (String.valueOf(edt.getText()).trim().isEmpty() || !condition) {
            til.setError(errorMessage);
            return false;
        }
        // Clearing and disabling the error is what makes getError() return null again, which the
        // settings tests check after retyping a field.
        removeError(til);
        return true;
    }

    public void removeError(TextInputLayout til) {
        til.setError(null);
        til.setErrorEnabled(false);
    }

    public void dialog(String message, Context context) {
        // The OK button has a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    public void okMessage(String title, String message, Context context) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * Shows a dialog whose positive button calls back with true and negative button with false.
     * A null button text leaves that button out.
     */
    public void alert(String title, String message, String positiveText, String negativeText, String neutralText, Context context, boolean cancelable, final Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable);
        // The dialog dismisses itself after a button click, so the callback need not close it.
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onPickCallback(Boolean.TRUE);
            }
        });
        // When cancelable is true, cancelling with back or an outside touch calls callback with
        // neither value.
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onPickCallback(Boolean.FALSE);
                }
            });
        }
        builder.show();
    }

    public String moneyFormatter(String amount) {
        // Double.parseDouble throws on null or non-numeric text. The pattern groups thousands and
        // keeps exactly two decimals, so "1234.5" becomes "1,234.50" and "0" becomes "0.00", with
        // the default locale's separators.
        return new DecimalFormat("#,##0.00").format(Double.parseDouble(amount));
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network; the tests set exactly that to run a
        // screen offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The single-method listener for alert; the result is boxed, so either Boolean constant is
     * passed.
     */
    public interface Callback {
        void onPickCallback(Boolean result);
    }
}
