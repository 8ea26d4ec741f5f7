/*
 * A ConstraintLayout that adds nothing; it has only the code constructor, so XML inflation cannot
 * use it.
 */
package com.zenvavia.xing.ui.dialog;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the content of a DialogBuilder dialog.
 */
public class DialogView extends ConstraintLayout {

    public DialogView(Context context) {
        super(context);
    }
}
