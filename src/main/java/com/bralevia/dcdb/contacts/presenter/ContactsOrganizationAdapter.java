/*
 * Binds organization entries to rows that show the name and a coloured icon, taken from a
 * five-entry cycle rather than chosen by the row's position.
 */
package com.bralevia.dcdb.contacts.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.contacts.bean.OrganizationBean;
import com.bralevia.dcdb.contacts.view.OrganizationViewHolder;
import com.wusy.wusylibrary.base.BaseRecyclerAdapter;

public class ContactsOrganizationAdapter extends BaseRecyclerAdapter<OrganizationBean.ParamBean.OrgsBean> {
    /**
     * Icon resources cycled through by getId. Its length must stay in step with the modulus of 5
     * used there.
     */
    private int[] id = {R.mipmap.c_blue1,R.mipmap.c_blue2,R.mipmap.c_green,R.mipmap.c_orage,R.mipmap.c_red};
    private int lastid = 0;

    public ContactsOrganizationAdapter(Context context) {
        super(context);
    }
    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {

        return new OrganizationViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_contacts_organization, parent, false));
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrganizationViewHolder) {
            OrganizationViewHolder organizationHolder = (OrganizationViewHolder) holder;
            organizationHolder.tv_name.setText(getList().get(position).getName());
            organizationHolder.imgIcon.setImageResource(id[getId()]);
        }
    }

    /**
     * Advances a counter shared by all binds and wraps it. After a reset the calls return 1, 2, 3,
     * 4, 0, 1, so the icon a row gets depends on how many rows were bound before it, not on its
     * position.
     */
    private int getId(){
        lastid++;
        return lastid%5;
    }

    /**
     * 重置id
     */
    public void resetId(){
        // The handler calls this before notifyDataSetChanged, so a full rebind starts again at
        // index 1.
        lastid = 0;
    }
}
