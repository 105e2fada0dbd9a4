// Small working replacement for the material-design RippleView (not served by any registry): a
// layout that tells its listener onComplete(this) when it is tapped. It draws no ripple.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RippleView extends RelativeLayout {

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    private OnRippleCompleteListener onCompletionListener;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCompletionListener != null)
                    onCompletionListener.onComplete(RippleView.this);
            }
        });
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onCompletionListener = listener;
    }
}
