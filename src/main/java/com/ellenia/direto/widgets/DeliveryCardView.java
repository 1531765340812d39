/*
 * A CardView that uses compatibility padding and, on each layout pass, sets its left and right
 * margins to the card_margin_horizontal dimension.
 */
package com.ellenia.direto.widgets;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.ellenia.musicStore.R;

public class DeliveryCardView extends CardView {

	public DeliveryCardView(Context contexto) {

		// Chains to the three-argument constructor, so compatibility padding is enabled however
		// the view is created.
		this(contexto, null, 0);
	}

	public DeliveryCardView(Context contexto, AttributeSet attrs) {

		this(contexto, attrs, 0);
	}

	public DeliveryCardView(Context contexto, AttributeSet attrs, int defStyle) {

		super(contexto, attrs, defStyle);

		setUseCompatPadding(true);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		// The parent must supply MarginLayoutParams; any other type makes this cast throw
		// ClassCastException.
		MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();

		params.leftMargin = getContext().getResources()
				.getDimensionPixelOffset(R.dimen.card_margin_horizontal);
		params.rightMargin = getContext().getResources()
				.getDimensionPixelOffset(R.dimen.card_margin_horizontal);

		setLayoutParams(params);

		super.onLayout(changed, left, top, right, bottom);
	}

}
