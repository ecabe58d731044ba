package com.prinerel.ui.fragments.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.model.Person;
import com.prinerel.services.ContactService;
import com.ramotion.foldingcell.FoldingCell;
import com.squareup.picasso.Picasso;

import gia.hadas.y.duendes.R;

import java.util.HashSet;

public class PersonAdapter extends ArrayAdapter<Person> {

    static  boolean firts = false;
    /**
     * Positions currently recorded as unfolded. It is read only when a recycled row is rebound.
     */
    private HashSet<Integer> unfoldedIndexes = new HashSet<>();

    private final Context context;
    private final int layoutResourceId;

    public PersonAdapter(@NonNull Context context, int resource, @NonNull Person[] objects) {
        super(context, resource, objects);

        // The context and layout id are kept for inflating new rows in getView.
        this.context = context;
        this.layoutResourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // This assumes any recycled view came from this adapter's layout and is a FoldingCell.
        FoldingCell row = (FoldingCell)convertView;
        ItemHolder holder = null;

        Person itemPerson = getItem(position);

        // A newly inflated row gets its texts, listeners and avatars set here. A reused row takes
        // the holder stored in its tag, and its texts and avatars are set again for this position.
        if( row == null ) {

            holder = new ItemHolder();

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = (FoldingCell) inflater.inflate(layoutResourceId, parent, false );

            // The avatar ImageViews are stored in the holder only when this path is non-empty.
            // Otherwise mock_avatar and avatar stay null, and the reuse branch therefore looks the
            // image views up by id.
            String avatarPath = itemPerson.getAvatar1Path();


            TextView mockTextProfesion = (TextView)row.findViewById( R.id.mock_dev_profesion );
            TextView mockTextName      = (TextView)row.findViewById( R.id.mock_dev_name      );
            TextView mockTextPhone     = (TextView)row.findViewById( R.id.mock_dev_phone     );
            TextView mockTextMail      = (TextView)row.findViewById( R.id.mock_dev_mail      );

            mockTextProfesion.setText( itemPerson.getProfesion() );
            mockTextName.setText( itemPerson.getFullname() );
            mockTextPhone.setText( itemPerson.getPhoneNumber() );
            mockTextMail.setText( itemPerson.getEmail() );


            TextView   textProfesion = (TextView)row.findViewById( R.id.dev_profesion );
            TextView   textName      = (TextView)row.findViewById( R.id.dev_name      );
            TextView   textPhone     = (TextView)row.findViewById( R.id.dev_phone     );
            TextView   textMail      = (TextView)row.findViewById( R.id.dev_mail      );

            holder.layout            = (LinearLayout)row.findViewById(R.id.fold_title);

            textProfesion.setText( itemPerson.getProfesion() );
            textName.setText( itemPerson.getFullname() );
            textPhone.setText( itemPerson.getPhoneNumber() );
            textMail.setText( itemPerson.getEmail() );

            holder.profesion         = textProfesion;
            holder.name              = textName;
            holder.phoneNumber       = textPhone;
            holder.email             = textMail;

            holder.mock_profesion    = mockTextProfesion;
            holder.mock_name         = mockTextName;
            holder.mock_phoneNumber  = mockTextPhone;
            holder.mock_email        = mockTextMail;

            holder.fab1              = (FloatingActionButton)row.findViewById(R.id.contact1_call);
            holder.fab2              = (FloatingActionButton)row.findViewById(R.id.contact1_sms);
            holder.fab3              = (FloatingActionButton)row.findViewById(R.id.contact1_email);
            holder.fab1.setOnClickListener( holder );
            holder.fab2.setOnClickListener( holder );
            holder.fab3.setOnClickListener( holder );
            holder.layout.setOnClickListener( holder );

            if( avatarPath.isEmpty() == false ) {
                String url1 = "cfs://" + itemPerson.getAvatar1Path();
                String url2 = "cfs://" + itemPerson.getAvatar2Path();

                ImageView moc_avatar = (ImageView)row.findViewById(R.id.mock_dev_img);
                ImageView avatar     = (ImageView)row.findViewById(R.id.dev_img);

                holder.mock_avatar = moc_avatar;
                holder.avatar      = avatar;

                Picasso.with(getContext()).load(url1).into(holder.mock_avatar);
                Picasso.with(getContext()).load(url2).into(holder.avatar);

            }
        } else {
            // A recycled cell may still show another position's fold state, so it is reset to the
            // state recorded for this position.
            if( unfoldedIndexes.contains(position) ) {
                row.unfold(true);
            } else {
                row.fold(true);
            }
            // The tag was set when the row was first inflated, so a reused row always carries its
            // holder.
            holder = (ItemHolder) row.getTag();

            holder.mock_profesion.setText( itemPerson.getProfesion() );
            holder.mock_name.setText( itemPerson.getFullname() );
            holder.mock_phoneNumber.setText( itemPerson.getPhoneNumber() );
            holder.mock_email.setText( itemPerson.getEmail() );
            holder.profesion.setText( itemPerson.getProfesion() );
            holder.name.setText( itemPerson.getFullname() );
            holder.phoneNumber.setText( itemPerson.getPhoneNumber() );
            holder.email.setText( itemPerson.getEmail() );

            // A null url cancels the row's pending load and clears the previous person's avatar.
            String url1 = itemPerson.getAvatar1Path().isEmpty() ? null : "cfs://" + itemPerson.getAvatar1Path();
            // The decision is keyed on avatar1 for both URLs, so an empty avatar1 path clears both
            // images.
            String url2 = itemPerson.getAvatar1Path().isEmpty() ? null : "cfs://" + itemPerson.getAvatar2Path();
            Picasso.with(getContext()).load(url1).into((ImageView)row.findViewById(R.id.mock_dev_img));
            Picasso.with(getContext()).load(url2).into((ImageView)row.findViewById(R.id.dev_img));
        }

        // Each call reattaches the holder and points its cell at this row, which the title click
        // toggles.
        row.setTag(holder);
        holder.cell              = row;

        return row;
    }

    /**
     * Flips membership. For example, position 3 absent becomes present, and a second call removes
     * it again.
     */
    public void registerToggle( int position ) {
        if( unfoldedIndexes.contains( position ) ) {
            registerFold( position );
        } else {
            registerUnfold( position );
        }
    }

    public void registerFold( int position ) {
        // HashSet has only remove(Object), so the int is boxed and removed as a value, not as an
        // index.
        unfoldedIndexes.remove( position );
    }

    public void registerUnfold( int position) {
        unfoldedIndexes.add( position );
    }



    /**
     * View references for one row, which also act as the row's click listener. Contact actions
     * read the number and address currently shown in the content-side views.
     */
    public static class ItemHolder implements View.OnClickListener {
        TextView profesion;
        TextView name;
        TextView email;
        TextView phoneNumber;
        TextView lastname;

        TextView mock_profesion;
        TextView mock_name;
        TextView mock_email;
        TextView mock_phoneNumber;
        TextView mock_lastname;

        FoldingCell cell;

        ImageView   mock_avatar;
        ImageView   avatar;
        LinearLayout layout;

        FloatingActionButton fab1;
        FloatingActionButton fab2;
        FloatingActionButton fab3;


        @Override
        public void onClick( View v ) {

            if( v == fab1 ) {
                ContactService.callContact(v.getContext(), phoneNumber.getText().toString() );
            } else if( v == fab2 ) {
                ContactService.sendSMS( v.getContext(), phoneNumber.getText().toString() );
            } else if( v == fab3 ){
                ContactService.sendMail(v.getContext(), email.getText().toString() );
            } else {
                // Any other registered view, meaning the title layout, toggles the cell.
                // unfoldedIndexes is not updated here, so only calls to the register methods make
                // a fold state survive row reuse.
                cell.toggle(false);
            }
        }
    }
}
