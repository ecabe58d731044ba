/*
 * Contact screen that shows a fixed rich-text note and two floating buttons, which call or text
 * the number in the contact_cell string resource through ContactService. The host context must
 * implement OnFragmentInteractionListener. onAttach enforces this by throwing, and onDetach drops
 * the reference again. The two parameters passed to newInstance travel in the arguments bundle and
 * are read back in onCreate.
 */
package com.prinerel.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.services.ContactService;
import com.prinerel.ui.fragments.listeners.OnFragmentInteractionListener;

import gia.hadas.y.duendes.R;

import io.square1.richtextlib.ui.RichContentView;
import io.square1.richtextlib.v2.content.RichTextDocumentElement;

public class ContactFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Both buttons are assigned in onCreateView, and onClick tells them apart by reference
     * identity.
     */
    private FloatingActionButton btnCall;
    private FloatingActionButton btnSendSMS;



    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ContactFragment.
     */
    public static ContactFragment newInstance(String param1, String param2) {
        // Storing the parameters as arguments rather than fields lets them be read back in
        // onCreate when the framework recreates the fragment through the empty constructor.
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ContactFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the constructor instead of
        // newInstance, and then both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_contact, container, false);

        btnCall        = (FloatingActionButton)root.findViewById(R.id.btn_call);
        btnSendSMS     = (FloatingActionButton)root.findViewById(R.id.btn_send_sms);

        RichContentView contentView = (RichContentView) root.findViewById(R.id.contact_note);

        // The note is built anew on every view creation from literal text, not from string
        // resources, so changing it means editing this chain.
        RichTextDocumentElement richTextDocumentElement = new RichTextDocumentElement.TextBuilder("ATENCION!  ESTO NO ES MONTAJE!")
                .center()
                .bold()
                .newLine()
                .paragraph("Este sin duda uno de los  mejores  estudios de hadas y duendes de fotografía  del mundo!")
                .newLine()
                .paragraph("¡REALMENTE MAGICO!").center().bold().newLine()
                .paragraph("Creado  por su Directora artística y fotógrafa, Carmen Ortega! Donde está presente la magia de todos los cuentos de hadas y, donde existe el bosque, los animalitos, el lago y una infinidad de vestuario a escoger acompañada de una profesionalidad absoluta con un gran carisma que caracteriza a la  fotógrafa  Carmen que  durante su residencia en Londres- El reino Unido por más de 20 años  desarrollo un  estilo único influenciada por los mejores fotógrafos de Inglaterra donde creo su primer set de hadas y duendes fotos logrando mucho éxito! luego lo extendió a Canadá! Y hace dos años regreso a su ciudad natal y trajo consigo este maravilloso mundo donde todo el que lo visita queda hechizado!")
                .newLine()
                .paragraph("Los estudios de Hadas y Duendes cuenta con más de 100  escenarios reales, para fotos de bebes, niños, quinces, quinceañeros, bodas, familias y modelos, todos importados desde Europa y Canadá")
                .newLine()
                .paragraph("HADAS Y DUENDES FOTOS, Donde comienza la historia!")
                .build();
        contentView.setText(richTextDocumentElement);

        // The fragment itself handles clicks for both buttons.
        btnCall.setOnClickListener( this );
        btnSendSMS.setOnClickListener( this );

        return root;
    }

    /**
     * Forwards the uri to the host only while attached. After onDetach this does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here surfaces a wrong host at attach time rather than at the first interaction.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Both actions use the same contact_cell number. A click from any other view is ignored.
        if ( v == btnCall ) {
            ContactService.callContact( v.getContext(), getResources().getString( R.string.contact_cell ) );
        } else if( v == btnSendSMS ) {
            ContactService.sendSMS(v.getContext(), getResources().getString( R.string.contact_cell ));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host so the fragment keeps no reference to a detached context.
        mListener = null;
    }


}
