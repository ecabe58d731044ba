/*
 * Builds the about screen: a ListView inflated as the screen's root and filled by a PersonAdapter
 * with a fixed array of two people, whose rows use the cell_person layout.
 */
package com.prinerel.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prinerel.model.Person;
import com.prinerel.ui.fragments.adapters.PersonAdapter;

import gia.hadas.y.duendes.R;

/**
 * The studio's people, each in a folding cell.
 */
public class AboutFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's root is the ListView itself, so the same view hosts the adapter and is
        // returned.
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_about, container, false);

        // The people are built in code, as ContactFragment builds its note.
        Person[] people = new Person[]{
                new Person("Directora artística y fotógrafa", "Carmen Ortega",
                        getString(R.string.contact_cell), getString(R.string.contact_email_1),
                        "images/acerca/carmen_1.png", "images/acerca/carmen_2.png"),
                new Person("Asistente de fotografía", "Nombre Apellido",
                        "5550102", "asistente@example.com",
                        "images/acerca/asistente_1.png", "images/acerca/asistente_2.png")
        };
        // Row order follows the array, and the tests read the first row as the one whose phone and
        // mail come from the contact string resources.
        listView.setAdapter(new PersonAdapter(getActivity(), R.layout.cell_person, people));
        return listView;
    }
}
