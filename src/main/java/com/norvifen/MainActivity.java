/*
 * Hosts one content fragment at a time, picked from a six-item guillotine menu that drops over the
 * toolbar. onCreate publishes the activity as a static instance, hands it to CFSService as the
 * context for reading bundled content, and installs a Picasso singleton that can load that
 * content. It then builds the menu and shows the main screen. Menu clicks restyle the items and
 * pass the clicked item's Integer tag to displayView, which swaps the fragment unless that
 * position is already current. Back closes the menu, returns to the main screen, or exits on a
 * second press within 2000 ms, and permission results trigger the contact actions.
 */
package com.norvifen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinerel.services.CFSService;
import com.prinerel.services.ContactService;
import com.prinerel.services.PermisionService;
import com.prinerel.ui.fragments.AboutFragment;
import com.prinerel.ui.fragments.BaseFragment;
import com.prinerel.ui.fragments.ContactFragment;
import com.prinerel.ui.fragments.MainFragment;
import com.prinerel.ui.fragments.PhotoGalleryFragment;
import com.prinerel.ui.fragments.listeners.OnFragmentInteractionListener;
import com.prinerel.util.CFSStreamRequestHandler;
import com.prinerel.util.cfs.CFSEntry;
import com.squareup.picasso.Picasso;
import com.yalantis.guillotine.animation.GuillotineAnimation;

import gia.hadas.y.duendes.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnFragmentInteractionListener {

    private static final long RIPPLE_DURATION = 250;
    /**
     * Kept static so the Picasso singleton is installed once per process, not once per activity
     * instance.
     */
    private static Picasso picassoInst = null;

    private static Context ctx;
    /**
     * Set in onCreate, so getInstance returns null until the first MainActivity is created and
     * afterwards returns the most recently created one.
     */
    private static MainActivity instance=null;

    Toolbar toolbar;
    FrameLayout root;
    View contentHamburger;
    TextView toolbarTextView;
    String currentMenuText;


    GuillotineAnimation mainMenu;
    private View menuContainer;

    LinearLayout estudioItem;
    LinearLayout exterioresItem;
    LinearLayout revistaItem;
    LinearLayout albumItem;
    LinearLayout contactoItem;
    LinearLayout acercaDeItem;
    List<LinearLayout> menuItems = new ArrayList<LinearLayout>();
    /**
     * Holds the position last passed to displayView. Starting at -1 means the first request, even
     * for 0, is never skipped as a repeat.
     */
    private int lastSelMenu = -1;
    private int mCurrentSelectedPosition = -1;
    private boolean mFirstRun = false;

    private boolean mDoubleBackToExitPressedOnce;
    public static int screenOrientation = 1;


    public static MainActivity getInstance(){
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        instance = this;
        // The context must be set before bindMenuItems, because its listImages calls open the
        // content file through this context. If that fails, every list is empty and the four
        // gallery items are hidden.
        CFSService.getInstance().setCtx(this);
        setContentView(R.layout.activity_main);
        root = (FrameLayout) findViewById(R.id.root);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        contentHamburger = findViewById(R.id.content_hamburger);
        toolbarTextView = (TextView) findViewById(R.id.toolbar_textview);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(null);
        }
        setupImageLibrary();
        // Inflated without a parent and then added to root, so the menu overlays the content;
        // setClosedOnStart(true) keeps it hidden until the toolbar hamburger opens it.
        menuContainer = LayoutInflater.from(this).inflate(R.layout.menu_container, null);
        root.addView(menuContainer);
        mainMenu = new GuillotineAnimation.GuillotineBuilder(menuContainer, menuContainer.findViewById(R.id.guillotine_hamburger), contentHamburger).setStartDelay(RIPPLE_DURATION).setActionBarViewForAnimation(toolbar).setClosedOnStart(true).build();
        bindMenuItems();
        // bindMenuItems already selected the studio item, which called displayView(1) and
        // committed a gallery. This call replaces that gallery with the main screen and sets the
        // toolbar title back to the app name.
        displayView(0);
    }

    /**
     * Setup a picasso library to load images through CFSStreamRequestHandler
     * @see Picasso, CFSStreamRequestHandler
     */
    private void setupImageLibrary(){
        if (picassoInst == null){
            Picasso.Builder pb = new Picasso.Builder(this);
            picassoInst = pb.addRequestHandler(new CFSStreamRequestHandler()).build();
            // If a Picasso singleton already exists, setSingletonInstance throws. picassoInst is
            // then reset to null, so the next onCreate builds another and tries again.
            try {
                Picasso.setSingletonInstance(picassoInst);
            } catch (Exception e) {
                picassoInst = null;
            }
        }
    }

    /**
     * Asigna valor a los elementos de menu
     */
    public void bindMenuItems() {

        estudioItem = (LinearLayout) findViewById(R.id.estudio_item);
        exterioresItem = (LinearLayout) findViewById(R.id.exteriores_item);
        revistaItem = (LinearLayout) findViewById(R.id.revista_item);
        albumItem = (LinearLayout) findViewById(R.id.album_item);
        contactoItem = (LinearLayout) findViewById(R.id.contact_item);
        acercaDeItem = (LinearLayout) findViewById(R.id.acerca_de_item);

        // Tags 1 to 6 are the positions displayView switches on; 0 is reserved for the main
        // screen, which has no menu item.
        estudioItem.setTag(new Integer(1));
        exterioresItem.setTag(new Integer(2));
        revistaItem.setTag(new Integer(3));
        albumItem.setTag(new Integer(4));
        contactoItem.setTag(new Integer(5));
        acercaDeItem.setTag(new Integer(6));


        menuItems.add(estudioItem);
        menuItems.add(exterioresItem);
        menuItems.add(revistaItem);
        menuItems.add(albumItem);
        menuItems.add(contactoItem);
        menuItems.add(acercaDeItem);
        for (View it : menuItems){
            it.setOnClickListener(this);
        }

        selectMenu(estudioItem);
        // Each call scans every entry of the content file, and a folder with no .jpg or .png
        // entries hides its item below. The contact and about items are never hidden.
        ArrayList<CFSEntry> magazineEntries = CFSService.getInstance().listImages("images/revista/");
        ArrayList<CFSEntry> bookEntries =  CFSService.getInstance().listImages( "images/libro/");
        ArrayList<CFSEntry> extEntries =  CFSService.getInstance().listImages( "images/exteriores/");
        ArrayList<CFSEntry> studioEntries =  CFSService.getInstance().listImages( "images/estudio/");


        if (studioEntries.size() == 0){ //No content available
            estudioItem.setVisibility(View.GONE);
        }

        if (extEntries.size() == 0){ //No content available
            exterioresItem.setVisibility(View.GONE);
        }

        if (magazineEntries.size() == 0){ //No content available
            revistaItem.setVisibility(View.GONE);
        }

        if (bookEntries.size() == 0){ //No content available
            albumItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Items are compared by identity against the six stored items. The clicked one is
        // selected, which also swaps the fragment, and all others are restyled as unselected.
        // Clicking the current item again only restyles, since displayView ignores a repeated
        // position.
        for(LinearLayout it: menuItems){
            if (v == it){
                selectMenu(it);
            }else{
                unSelectMenu(it);
            }
        }
        mainMenu.close();
    }

    public void selectMenu(ViewGroup layout){
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView){
                TextView menuText = (TextView) child;
                // setTextAppearance(int) exists only from API 23; older versions need the overload
                // that takes a Context.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    menuText.setTextAppearance(R.style.TextView_GuillotineItem_Selected);
                } else {
                    menuText.setTextAppearance(this, R.style.TextView_GuillotineItem_Selected);
                }
                // If an item holds several TextViews, the last one's text ends up in the toolbar.
                currentMenuText = menuText.getText().toString();
                toolbarTextView.setText(currentMenuText);

            }else if (child instanceof ImageView){
                ((ImageView)child).setEnabled(true);
            }
        }

        // Every item here carries an Integer tag from bindMenuItems; a view without one would fail
        // at this unboxing.
        int tag = (Integer) layout.getTag();
        displayView(tag);

    }

    public void unSelectMenu(ViewGroup layout){
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView){
                TextView menuText = (TextView) child;
                menuText.setTextAppearance(this, R.style.TextView_GuillotineItem);

            }else if (child instanceof ImageView){
                ((ImageView)child).setEnabled(false);
            }
        }
    }

    /**
     * Swap Fragments
     *
     * @param position
     */

    public void displayView(int position) {
        // update the main content by replacing fragments
        if (position == lastSelMenu){
            return;
        }

        // Recorded before the switch, so positions 3 and 4 still count as the last position. Those
        // two leave newFragment null and keep the current fragment.
        lastSelMenu = position;
        BaseFragment newFragment = null;

        switch (position) {
            case 5: // contact
                newFragment = new ContactFragment();
                break;
            case 1: // studio
                newFragment =  PhotoGalleryFragment.newInstance("images/estudio/","");
                break;
            case 2: // outdoors
                newFragment  = PhotoGalleryFragment.newInstance("images/exteriores/","");
                break;
            case 6: // about
                newFragment = new AboutFragment();
                break;
            case 4: // album

                break;
            case 3: // magazine

                break;
            case 0: // main screen
                newFragment = MainFragment.newInstance("images/estudio/","");
                // The main screen has no menu item to supply a title, so the app name is set here.
                toolbarTextView.setText(R.string.app_name);
                break;
            default:
                break;
        }

        // setMenuId stores the position in the fragment. replace removes whatever fragment sits in
        // the container before adding this one, with a slide-left animation.
        if (newFragment != null) {
            newFragment.setMenuId(position);
            mCurrentSelectedPosition = position;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
            fragmentTransaction.replace(R.id.fragment_container, newFragment);
            if (!mFirstRun ){
                mFirstRun = true;
            }
            fragmentTransaction.commit();

        }
    }

    /**
     * Listener Implementations
     */
    @Override
    public void onBackPressed() {

        int menuVisibility = menuContainer.getVisibility();
        if (menuVisibility == View.VISIBLE) {
            mainMenu.close();
        }else{
            System.gc();
            // From any other screen, Back first returns to the main screen. For example, on
            // contact (5) one press shows position 0 and a second press starts the exit check.
            if (lastSelMenu != 0){
                displayView(0);
                return;
            }
            // On a second press within the window, the default Back handling finishes the
            // activity.
            if (mDoubleBackToExitPressedOnce) {
                super.onBackPressed();
                BaseFragment currentFragment = (BaseFragment)(getSupportFragmentManager().findFragmentById(R.id.fragment_container));
                currentFragment.getMenuId();
                return;
            }else{
                this.mDoubleBackToExitPressedOnce = true;
                Toast.makeText(this, R.string.toast_press_back_again_to_quit, Toast.LENGTH_LONG).show();

                // The Handler is created on the UI thread, so the flag is cleared there 2000 ms
                // later. After that, a single press only shows the toast again.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mDoubleBackToExitPressedOnce=false;
                    }
                }, 2000);

            }
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PermisionService.MY_PERMISSIONS_REQUEST_READ_WRITE_CONTACT ) {
            // grantResults is empty when the request was interrupted, and only the first result is
            // checked. On a grant, the contact is added only if its cell number is not already
            // stored; otherwise a toast says it exists.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContactService.hasContact(this, getString(R.string.contact_cell))){
                    Toast.makeText(this,R.string.contact_exist, Toast.LENGTH_LONG).show();
                }else{
                    ContactService.addContact(this);
                }
            }
        } else if (requestCode == PermisionService.MY_PERMISSIONS_REQUEST_CALL_PHONE ) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ContactService.callContact(this);
            }
        }
    }
}
