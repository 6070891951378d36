/*
 * Holds the views of one address card row, looked up by id once when the row is inflated. The
 * adapter's bind step and the edit listener can then set and read their text without searching the
 * layout again. Each address field has one TextView, and the row has an edit button and a delete
 * button whose listeners are attached at bind time.
 */
package com.syvazo.activity.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvazo.R;

public class CardViewHolder extends RecyclerView.ViewHolder {

    TextView firstNameView;
    TextView lastNameView;
    TextView companyView;
    TextView address1View;
    TextView cityView;
    TextView postCodeView;
    TextView countryView;
    TextView stateView;

    Button editButton;
    Button deleteButton;

    final CardViewAdapter adapter;

    public CardViewHolder( CardViewAdapter adapter, View view ) {
        super(view);

        this.adapter = adapter;

        firstNameView = (TextView) view.findViewById( R.id.tv_card_first_name );
        lastNameView = (TextView) view.findViewById( R.id.tv_card_last_name );
        companyView = (TextView) view.findViewById( R.id.tv_card_company );
        address1View = (TextView) view.findViewById( R.id.tv_card_address1 );
        cityView = (TextView) view.findViewById( R.id.tv_card_city );
        postCodeView = (TextView) view.findViewById( R.id.tv_card_post_code );
        countryView = (TextView) view.findViewById( R.id.tv_card_country );
        stateView = (TextView) view.findViewById( R.id.tv_card_state );

        // These casts require both ids to be Button views in card_view_row; any other view type
        // throws ClassCastException.
        editButton = (Button) view.findViewById( R.id.img_btn_edit );
        deleteButton = (Button) view.findViewById( R.id.img_btn_delete );
    }
}
