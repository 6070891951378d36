/*
 * Backs the address list's RecyclerView with a raw list of Address items, inflating one card row
 * per item and binding its text and buttons. Each bind writes the row's default flag and its
 * country and state ids into shared fields of the owning activity, so those fields hold the values
 * of the most recently bound row. Edit and delete clicks reach this adapter through listeners
 * created at bind time. Deletion removes the item locally first, then sends a delete request, or
 * opens the no-connection screen when offline.
 */
package com.syvazo.activity.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.R;
import com.syvazo.activity.NoInternetConnection;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.images.DisplayUtils;
import com.syvazo.network.NetworkUtils;
import com.syvazo.model.Address;
import com.syvazo.network.ApiRequest;

import java.util.ArrayList;

public class CardViewAdapter extends RecyclerView.Adapter {

    /**
     * Raw list that is cast to Address on each access; it is package-visible so the edit listener
     * can read the clicked item.
     */
    ArrayList items;

    final CardViewActivity activity;

    public CardViewAdapter( CardViewActivity cardViewActivity, ArrayList items ) {
        super();
        activity = cardViewActivity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateRow( parent, viewType );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow( ( CardViewHolder ) holder, position );
    }

    public void bindRow( CardViewHolder holder, int position ) {

        // Overwritten on every bind, so after scrolling it reflects the last row bound rather than
        // any chosen row.
        activity.isDefaultAddress = ((Address) items.get(position)).getId().equals(((Address) items.get(position)).getDefaultAddressId());

        holder.firstNameView.setText(((Address) items.get(position)).getFirstName());
        holder.lastNameView.setText(((Address) items.get(position)).getLastName());
        holder.companyView.setText(((Address) items.get(position)).getCompany());
        holder.address1View.setText(((Address) items.get(position)).getAddress1());
        holder.cityView.setText(((Address) items.get(position)).getCity());
        holder.postCodeView.setText(((Address) items.get(position)).getPostCode());
        holder.countryView.setText(((Address) items.get(position)).getCountry());
        holder.stateView.setText(((Address) items.get(position)).getState());

        // A null country or state id is stored as 0; otherwise the string is parsed to an int.
        if (((Address) items.get(position)).getCountryId() != null){
            activity.countryId = Integer.valueOf(((Address) items.get(position)).getCountryId());
        }else{
            activity.countryId = 0;
        }

        if (((Address) items.get(position)).getStateId() != null){
            activity.stateId = Integer.valueOf(((Address) items.get(position)).getStateId());
        }else{
            activity.stateId = 0;
        }

        // New listeners are attached on each bind and capture the position passed now, so a
        // listener keeps its old position until its row is bound again.
        holder.editButton.setOnClickListener( new CardEditListener( this, position, holder ) );

        holder.deleteButton.setOnClickListener( new CardDeleteListener( this, position ) );
    }

    public CardViewHolder inflateRow( ViewGroup parent, int viewType ) {
        View inflatedView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.card_view_row, parent, false );
        return new CardViewHolder( this, inflatedView );
    }

    /**
     * Returns the position it was given, whether or not anything was removed.
     */
    public int deleteAddress(final int position) {

        final String addressId = ((Address) items.get(position)).getId();
        final String addressCode = ((Address) items.get(position)).getCode();
        // The default address and the last remaining address cannot be deleted
        if (!addressId.equals(((Address) items.get(position)).getDefaultAddressId())) {
            // With only one item left, the warning toast is shown and the list is untouched.
            if (items.size() > 1) {
                items.remove(position);
                // The item is removed from the list before any request is sent, and this method
                // does not restore it afterwards.
                this.notifyItemRemoved(position);
                this.notifyDataSetChanged();
                if( NetworkUtils.isNetworkAvailable( activity.getApplicationContext() ) ) {
                    // The delete URL joins the base URL, delete path, separator, address code and
                    // id parameter, and the request body is empty.
                    String[] params = {FormConstants.BASE_URL + FormConstants.ADDRESS_DELETE_PATH
                            + FormConstants.PATH_SEPARATOR + addressCode + FormConstants.ID_PARAM + addressId };
                    new ApiRequest().send(params, activity.callback, "", AppConstants.DELETE_METHOD, true,
                            activity.getBaseContext(), "AddressDelete");
                }else{
                    // When offline, the no-connection screen opens and this activity finishes, but
                    // the item has already been removed locally.
                    Intent intent = new Intent(activity, NoInternetConnection.class);
                    activity.startActivity(intent);
                    activity.finish();
                }

            } else {
                DisplayUtils.showToast(
                        activity.getResources().getString(R.string.address_warning));
            }
        } else {
            DisplayUtils.showToast(
                    activity.getResources().getString(R.string.default_address_warning));
        }

        return position;
    }
}
