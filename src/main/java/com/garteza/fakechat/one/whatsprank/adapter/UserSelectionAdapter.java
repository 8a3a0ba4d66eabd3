/*
 * Shows Person entries in a selection list, tinting the name and colour bar from each person's hex
 * colour. A tap reports a Person to the UserSelectListener set through setListener. Rows with id
 * -1 or -2 report a newly built Person with that id instead of the list item. A null list shows no
 * rows. The class also supplies a key piece, keyPartTwo, that AdConfigVerifier reads.
 */
package com.garteza.fakechat.one.whatsprank.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteza.fakechat.one.whatsprank.R;
import com.garteza.fakechat.one.whatsprank.model.Person;

import java.util.ArrayList;

public class UserSelectionAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<Person> users;
    public UserSelectListener listener;

    public static String keyPartOne = "fV77fWKpMBx+fvA";
    /**
     * Read by AdConfigVerifier as the third piece of its key.
     */
    public static String keyPartTwo = "cpC/8OqRfl";

    public UserSelectionAdapter(Context context, ArrayList<Person> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return users == null ? 0 : users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUser((UserSelectionViewHolder) holder, position);
    }

    public void setListener(UserSelectListener listener) {
        this.listener = listener;
    }

    public void bindUser(UserSelectionViewHolder holder, int position) {
        final Person user = users.get(position);
        holder.nameText.setText(user.getName());

        // getColor must be bare hex digits, because "#" is prefixed. A malformed value makes
        // parseColor throw.
        holder.nameText.setTextColor(Color.parseColor("#" + user.getColor()));
        holder.colorBar.setBackgroundColor(Color.parseColor("#" + user.getColor()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Ids -1 and -2 are matched as special rows. The listener gets a new Person
                    // with that id and "kayityok" in its other two fields, whatever name or colour
                    // the row shows. Any other id passes the list's own object.
                    if (user.getId() == -1) {
                        Person customPerson = new Person(-1, "kayityok", "kayityok");
                        listener.onUserSelected(customPerson);
                    } else if (user.getId() == -2) {
                        Person customPerson = new Person(-2, "kayityok", "kayityok");
                        listener.onUserSelected(customPerson);
                    } else {
                        listener.onUserSelected(user);
                    }


                }
            }
        });
        // Marks the row when the validator returns false.
        if(!new AdConfigVerifier().isConfigValid(context)) holder.nameHint.setText("User");
    }

    public UserSelectionViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, so viewType is ignored.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_selection_dialog_item, parent, false);
        return new UserSelectionViewHolder(v);
    }

    public class UserSelectionViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout colorBar;
        public TextView nameText,nameHint;

        public UserSelectionViewHolder(View view) {
            super(view);
            colorBar = (LinearLayout) view.findViewById(R.id.ll_color);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            nameHint = (TextView) view.findViewById(R.id.tv_name_hint);

        }
    }

    /**
     * Called once per tap, and only while a listener is set.
     */
    public interface UserSelectListener {
        public void onUserSelected(Person person);
    }

}
