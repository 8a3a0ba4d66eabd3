/*
 * Lists Person entries for editing. Each row shows the name and a colour bar tinted from the
 * person's hex colour, plus edit, colour and delete buttons. Each button hands the row's Person to
 * the UserEditListener given through setListener. A null list shows no rows. The class also
 * supplies a key piece, keyPartTwo, that AdConfigVerifier reads.
 */
package com.garteza.fakechat.one.whatsprank.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteza.fakechat.one.whatsprank.R;
import com.garteza.fakechat.one.whatsprank.model.Person;

import java.util.ArrayList;

public class UserEditAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<Person> users;
    /**
     * May be null. Clicks are ignored until a listener is set, and it is read at click time, so
     * setting it after rows are bound still works.
     */
    public UserEditListener listener;

    public static String keyPartOne = "re11OwSdPJMJGzQXm";
    /**
     * Read by AdConfigVerifier as the second piece of its key.
     */
    public static String keyPartTwo = "xltIv+5CYpTDH";

    public UserEditAdapter(Context context, ArrayList<Person> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before the data exists.
        return users == null ? 0 : users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUser((UserEditViewHolder) holder, position);
    }

    public void setListener(UserEditListener listener) {
        this.listener = listener;
    }

    public void bindUser(UserEditViewHolder holder, int position) {
        // The final local is captured by all three click listeners, so each one reports the Person
        // bound to that holder at its most recent bind.
        final Person user = users.get(position);

        holder.nameText.setText(user.getName());

        // getColor must be bare hex digits. For example, "FF0000" becomes "#FF0000" and tints both
        // the name and the bar red. A malformed value makes parseColor throw.
        holder.nameText.setTextColor(Color.parseColor("#" + user.getColor()));
        holder.colorBar.setBackgroundColor(Color.parseColor("#" + user.getColor()));

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each callback checks for null separately, so a click before setListener does
                // nothing rather than throwing.
                if (listener != null) {
                    listener.onEditClicked(user);
                }
            }
        });

        // Marks the row when the validator returns false.
        if(!new AdConfigVerifier().isConfigValid(context)) holder.nameHint.setText("kayityok");

        holder.colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onColorClicked(user);
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClicked(user);
                }
            }
        });


    }


    public UserEditViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, so viewType is ignored.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item, parent, false);
        return new UserEditViewHolder(v);
    }

    public class UserEditViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout colorBar;
        public TextView nameText,nameHint;
        public ImageView editIcon, deleteIcon, colorIcon;
        public RelativeLayout editButton, colorButton, deleteButton;

        /**
         * The holder looks up its views once, and bindUser reuses them on each rebind.
         */
        public UserEditViewHolder(View view) {
            super(view);
            colorBar = (LinearLayout) view.findViewById(R.id.ll_color);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            nameHint = (TextView) view.findViewById(R.id.tv_name_hint);

            editIcon = (ImageView) view.findViewById(R.id.iv_edit);
            deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            colorIcon = (ImageView) view.findViewById(R.id.iv_color);

            editButton = (RelativeLayout) view.findViewById(R.id.rl_edit);
            colorButton = (RelativeLayout) view.findViewById(R.id.rl_color);
            deleteButton = (RelativeLayout) view.findViewById(R.id.rl_delete);


        }
    }

    /**
     * Each callback receives the Person from the list itself, not a copy.
     */
    public interface UserEditListener {
        public void onEditClicked(Person person);

        public void onColorClicked(Person person);

        public void onDeleteClicked(Person person);
    }
}
