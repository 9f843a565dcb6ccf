/*
 * Shows the contact list, rebuilding it from a database cursor whenever the page loads, the user
 * searches, the sort sheet is applied or an offline refresh happens; every path ends in
 * showContacts. The shared view model carries the page number, sort option id and filter id.
 * onCreate must run first: it obtains the view model and sets the page number from the arguments.
 * onActivityCreated then derives the default sort and filter from that page and loads the list.
 * Views are found through a per-view cache that is cleared when the view is destroyed.
 */
package com.zoho.stocktracker.ui.contacts;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fragment.BaseNavFragment;
import app.contacts.nav.ActionContactListToCreateContact;
import app.contacts.nav.ContactCursorLoadTask;
import app.contacts.nav.ContactListAddClickListener;
import app.contacts.nav.ContactListFragmentArgs;
import app.contacts.nav.ContactListObserver;
import app.contacts.nav.ContactListRefreshLambda;
import app.contacts.nav.ContactListReloadClickListener;
import app.contacts.nav.ContactsViewModel;
import app.contacts.nav.DialogDismissClickListener;
import app.contacts.nav.SortDialogApplyClickListener;
import app.stock.ui.ContactSelectListener;
import app.dialog.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.contacts.Contacts;

import java.util.HashMap;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Lists the contacts with search, sort and filter options and opens the
 * create contact screen for a new or a selected contact.
 */
public final class ContactListFragment extends BaseNavFragment
    implements ContactSelectListener {

  /**
   * The view model holding the sort, filter and page state of the list.
   */
  public ContactsViewModel contactListViewModel;

  /**
   * The navigation controller of the fragment's view.
   */
  public NavController navController;

  /**
   * Views already looked up by id.
   */
  public HashMap viewCache;

  /**
   * Inflates the contact list layout.
   * 
   * @returns
   * An inflated layout resource.
   */
  @Override
  public View onCreateView(
      final LayoutInflater inflater, 
      final ViewGroup container,
      final Bundle savedInstanceState
  ) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(
        R.layout.fragment_contact_list, 
        container, 
        false
    );
  }

  /**
   * Looks up the navigation controller for the fragment's view.
   */
  @Override
  public void onViewCreated(
      final View view,
      Bundle savedInstanceState
  ) {
    // The controller is kept for back handling and for both routes to the create contact screen;
    // findNavController throws if the view is not inside a navigation host.
    final NavController controller = Navigation.findNavController(view);
    this.navController = controller;
  }

  /**
   * Sets up the toolbar, the create button, swipe refresh, search and back
   * handling, and loads the contacts with the default sort option and filter
   * for the selected page.
   */
  @Override
  public void onActivityCreated(
      final Bundle savedInstanceState
  ) {
    super.onActivityCreated(savedInstanceState);
    PrivacySettingsActivity.SettingsCoupler.SettingsHelper
        .recordScreen("contact_list");
    // findCachedViewById returns null only when the fragment has no view, so the toolbar is used
    // unchecked because the view already exists by this callback.
    final Toolbar toolbar = (Toolbar) findCachedViewById(R.id.simple_toolbar);
    RobotoBoldTextView titleText = (RobotoBoldTextView) findCachedViewById(R.id.title_text);
    if (titleText != null) {
      titleText.setText(getString(R.string.contacts));
    }
    this.getMainActivity().setSupportActionBar(toolbar);
    {
      final ActionBar actionbar = this.getMainActivity()
          .getSupportActionBar();
      if (actionbar != null) {
        actionbar.setDisplayHomeAsUpEnabled(
           true
        );
      }
    }
    // The toolbar's up arrow is handled by the reload listener, not by the default up navigation.
    toolbar.setNavigationOnClickListener(
        new ContactListReloadClickListener(this)
    );
    {
      // The action bar title is hidden because the layout's own title text shows the screen name.
      final ActionBar actionbar = this.getMainActivity().getSupportActionBar();
      if (actionbar != null) {
        actionbar.setDisplayShowTitleEnabled(false);
      }
      if (actionbar != null) {
        actionbar.setDisplayHomeAsUpEnabled(true);
      }
    }
    // Forces onCreateOptionsMenu to run again, so this fragment's sort and add items replace the
    // current menu.
    this.getMainActivity().invalidateOptionsMenu();
    final Button createContactButton = (Button) findCachedViewById(
      R.id.create_contact_button
    );
    final ContactListAddClickListener listener = new ContactListAddClickListener(
        this
    );
    createContactButton.setOnClickListener(listener);
    this.setupSwipeRefresh();
    // The observer is bound to the view lifecycle owner, so it is removed when the view is
    // destroyed and cannot update a stale view.
    this.getMainActivity().getSyncStatus().observe(
        this.getViewLifecycleOwner(), new ContactListObserver<>(this)
    );
    SearchView search = (SearchView) findCachedViewById(
        R.id.search
    ); 
    search.setOnQueryTextListener(searchListener);
    // The default sort option and filter depend on the selected page.
    final ContactsViewModel viewModel = this.contactListViewModel;
    // Example: a filterType argument of "1" sets page 1, giving by_sales and by_customer; any page
    // other than 0 or 1, such as 2, gets by_purchase and by_vendor.
    final int pageNumber = viewModel.pageNumber;
    if (pageNumber == 0) {
      viewModel.sortOrderId = R.id.contact_name_a_z;
      viewModel.filterId = R.id.all;
    } else if (pageNumber == 1) {
      viewModel.sortOrderId = R.id.by_sales;
      viewModel.filterId = R.id.by_customer;
    } else {
      viewModel.sortOrderId = R.id.by_purchase;
      viewModel.filterId = R.id.by_vendor;
    }
    // The defaults are written on each call, so any sort or filter chosen earlier is replaced when
    // the activity is created again.
    this.loadContacts(
        viewModel.sortOrderId, 
        viewModel.filterId
    );
    this.setupSwipeRefresh();
    this.getMainActivity().getSyncStatus().observe(
        this.getViewLifecycleOwner(), new ContactListObserver<>(this)
    );
    final OnBackPressedDispatcher onBackPressedDispatcher = this.getMainActivity()
        .getOnBackPressedDispatcher();
    // Registers the back press callback for this fragment.
    onBackPressedDispatcher.addCallback(
        this,
        new OnBackPressedCallback(true) {
          @Override public void handleOnBackPressed() {
            new ContactListRefreshLambda(ContactListFragment.this).invoke(this); }
        }
    );
  }

  /**
   * Obtains the view model and, when a `filterType` argument other than
   * "None" is given, uses it as the page number.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The provider is scoped to the activity, so fragments of the same activity share this view
    // model and its state outlives a recreated fragment.
    final ViewModel provider = new ViewModelProvider(this.getMainActivity())
        .get(ContactsViewModel.class);
    this.contactListViewModel = (ContactsViewModel) provider;
    final Bundle extractedBundle = requireArguments();
    String value;
    // The class loader is set before any value is read from the bundle.
    extractedBundle.setClassLoader(ContactListFragmentArgs.class.getClassLoader());
    // A missing key falls back to "None", but a key that is present with a null value throws
    // instead of falling back.
    if (extractedBundle.containsKey("filterType")) {
      value = extractedBundle.getString("filterType");
      if (value == null) {
        throw new IllegalArgumentException("Argument \"filterType\" is marked as non-null but was passed a null value.");
      }
    } else {
      value = "None";
    }
    final ContactListFragmentArgs fragmentArgs = new ContactListFragmentArgs(
        value
    );
    // "None" leaves the page number as the view model already holds it; any other value must be a
    // decimal integer, or parseInt throws NumberFormatException.
    if (!"None".equals(fragmentArgs.filterType)) {
      final ContactsViewModel viewModel = this.contactListViewModel;
      final Bundle bundle2 = requireArguments();
      bundle2.setClassLoader(ContactListFragmentArgs.class.getClassLoader());
      String filterTypeString = "None";
      if (bundle2.containsKey("filterType")) {
        filterTypeString = bundle2.getString("filterType");
        if (filterTypeString == null) {
          throw new IllegalArgumentException("Argument \"filterType\" is marked as non-null but was passed a null value.");
        }
      }
      viewModel.pageNumber = Integer.parseInt(
          new ContactListFragmentArgs(filterTypeString).filterType
      );
    }
    // Enables the options menu.
    {
      // Without this flag onCreateOptionsMenu and onOptionsItemSelected are not called for this
      // fragment.
      this.setHasOptionsMenu(true);
    }
  }

  /**
   * Adds the sort and add actions to the menu.
   */
  @Override
  public void onCreateOptionsMenu(
      final Menu menu,
      final MenuInflater inflater
  ) {
    {
      // Clearing first drops items added by the activity or an earlier pass, so the menu ends up
      // with just these two items.
      menu.clear();
    }
    // Item id 1 is the sort action and id 2 the add action; onOptionsItemSelected matches on these
    // ids.
    final MenuItem sortButton = menu.add(
        0, 
        1, 
        0,
        this.getResources().getString(R.string.sort_by)
    );
    sortButton
        .setIcon(R.drawable.ic_sort)
        .setShowAsAction(2);
    final MenuItem addButton = menu.add(
        0, 
        2, 
        0,
        this.getResources()
            .getString(R.string.add)
    );
    addButton
        .setIcon(R.drawable.ic_baseline_add_24)
        .setShowAsAction(2);
  }

  /**
   * Returns the view with the given id from the fragment's view, caching
   * each lookup.
   */
  public View findCachedViewById(int i) {
    // The cache is created lazily and keyed by the boxed view id.
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(i);
    if (view == null) {
      View view2 = this.getView();
      // Without a view nothing is cached, so a later call after the view is created still performs
      // the lookup.
      if (view2 == null) {
        return null;
      }
      view = view2.findViewById(i);
      // A null result from findViewById is stored too, but a cached null is looked up again on the
      // next call.
      this.viewCache.put(i, view);
    }
    return view;
  }

  /**
   * Navigates back when the search view is iconified, otherwise closes the
   * search.
   */
  public final void handleBackPress() {
    // An iconified search view is collapsed, so back leaves the screen; otherwise back only closes
    // the search.
    SearchView search = (SearchView) findCachedViewById(R.id.search);
    if (search.isIconified()) {
      NavController navController = this.navController;
      navController.navigateUp();
      return;
    }
    ((SearchView) findCachedViewById(R.id.search)).onActionViewCollapsed();
    // Collapsing the action view alone does not reset the iconified state, so it is set explicitly
    // for the next back press.
    SearchView search2 = (SearchView) findCachedViewById(R.id.search);
    search2.setIconified(true);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cached views belong to the destroyed view hierarchy; clearing keeps a recreated view from
    // being served old instances.
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  public static final int defaultSortType = 0;

  /**
   * Returns the contact list view model.
   */
  public final ContactsViewModel getViewModel() {

    final ContactsViewModel viewModel = this.contactListViewModel;
    return viewModel;
  }

  /**
   * Sets the refresh colours. A refresh starts a sync when the network is
   * available; otherwise it shows a message, reloads the local list and stops
   * the refresh indicator.
   */
  public final void setupSwipeRefresh() {
    ((SwipeRefreshLayout) this.findCachedViewById(
        R.id.swipe_container
    ))
        .setColorSchemeResources(
            R.color.colorAccent,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_blue_dark
        );
    ((SwipeRefreshLayout) this.findCachedViewById(
        R.id.swipe_container))
        .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
              @Override
              public final void onRefresh() {
                // With a network, the refresh indicator is not stopped here; only the offline path
                // below turns it off.
                if ((PrivacySettingsActivity.SettingsCoupler.SettingsHelper
                    .isNetworkAvailable(ContactListFragment.this.requireContext()))) {
                  ContactListFragment.this.getMainActivity()
                      .startSync("customer");
                    return;
                }
                Toast.makeText(
                    ContactListFragment.this.getContext(),
                    ContactListFragment.this.getResources()
                        .getString(R.string.no_internet_connection), 
                    0
                ).show();
                final ContactsViewModel viewModel =
                    ContactListFragment.this.contactListViewModel;
                // The offline path searches with an empty query instead of reapplying the current
                // sort and filter.
                final Cursor c = viewModel.searchContacts("");
                ContactListFragment.this.showContacts(c);
                final SwipeRefreshLayout refreshLayout =
                    (SwipeRefreshLayout) ContactListFragment.this
                        .findCachedViewById(R.id.swipe_container);
                refreshLayout.setRefreshing(false);
              }
            }
        );
  }

  /**
   * Navigates to the create contact screen with a new contact.
   */
  public final void openCreateContact() {
    // A blank contact with id -1 goes through the same action that onContactSelected uses for an
    // existing contact.
    final Contacts contact = new Contacts();
    contact.set_id(-1);
    final ActionContactListToCreateContact actionContactListToCreateContact = new ActionContactListToCreateContact(
        contact
    );
    AppUtils.navigateSafely(
        this.navController,
        actionContactListToCreateContact
    );
  }

  /**
   * Loads the contacts with the given sort option and filter and shows them.
   *
   * @param sortOrderId
   * The id of the selected sort option.
   *
   * @param filterId
   * The id of the selected filter.
   */
  public final void loadContacts(int sortOrderId, int filterId) {
    // The query takes the resource ids of the chosen sort option and filter radio buttons.
    final ContactsViewModel model = this.contactListViewModel;
    final Cursor cursor = model.database
        .getContactDao()
        .queryContactsPage(
            sortOrderId, 
            filterId
        );
    this.showContacts(cursor);
  }

  /**
   * Filters the list whenever the query changes or is submitted.
   */
  public final SearchView.OnQueryTextListener searchListener =
      new SearchView
          .OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String s) {
          // Each change to the query text runs a new search and replaces the shown list.
          this.searchContacts(s);
          return true;
        }

        /**
         * Filters the list by the submitted query.
         */
        @Override
        public boolean onQueryTextSubmit(String searchValue) {
          this.searchContacts(searchValue);
          return true;
    }

    // Shared by both callbacks, so typing and submitting give the same result.
    public final void searchContacts(
        final String searchValue
    ) {
      final ContactsViewModel contactListViewModel =
          ContactListFragment.this.contactListViewModel;
      ContactListFragment.this.showContacts(
          contactListViewModel.searchContacts(searchValue)
      );
    }
  };

  /**
   * Shows the contacts of the cursor, or an empty state message that matches
   * the current filter when there are none.
   *
   * @param cursor
   * A database cursor which returns contacts from the database.
   */
  public final void showContacts(final Cursor cursor) {
    // The cursor must not be null. An empty result shows a message chosen by filter id: all,
    // by_customer, and every other id, by_vendor included, gets the vendor text. In both branches
    // the cursor is then posted to the recycler view, so the list updates after the current layout
    // pass on the UI thread.
    if (cursor.getCount() == 0) {
      final ContactsViewModel model = this.contactListViewModel;
      int text;
      text = model.filterId;
      if (text == R.id.all) { 
        final TextView emptyContactListInfo = (TextView)
            this.findCachedViewById(R.id.empty_contact_list_info);
        emptyContactListInfo.setText(
            this.getResources()
                .getString(R.string.contact_empty)
        );
      } else {
        if (text == R.id.by_customer) {
          final TextView emptyContactListInfo = (TextView)
              this.findCachedViewById(R.id.empty_contact_list_info);
          emptyContactListInfo.setText(
              this.getResources()
                  .getString(
                      R.string.contact_empty_customer
                  )
          );
        } else {
          final TextView emptyContactListInfo = (TextView)
              this.findCachedViewById(R.id.empty_contact_list_info);
          emptyContactListInfo.setText(
              this.getResources()
                  .getString(R.string.contact_empty_vendor)
          );
        }
      }
      final ScrollView emptyViewLayout =
          (ScrollView) this.findCachedViewById(
              R.id.emptyViewLayout
          );
      // The create button is made visible here, and nothing in this method hides it again when the
      // list has rows.
      emptyViewLayout.setVisibility(View.VISIBLE);
      final Button createContactButton = (Button)
          this.findCachedViewById(
              R.id.create_contact_button
          );
      createContactButton.setVisibility(View.VISIBLE);
    } else {
      final ScrollView emptyViewLayout = (ScrollView) this.findCachedViewById(
          R.id.emptyViewLayout);
      // Only the empty state is hidden; the create button keeps the visibility it already had.
      emptyViewLayout.setVisibility(View.GONE);
    }
    ((RecyclerView) this.findCachedViewById(
        R.id.recyclerView)).post(new ContactCursorLoadTask(
          this, cursor
    ));
  }

  /**
   * Opens the create contact screen for the selected contact.
   */
  @Override
  public void onContactSelected(final Contacts contact) {
    // The selected contact is passed as is, so the create screen opens filled with its data.
    final ActionContactListToCreateContact action =
       new ActionContactListToCreateContact(contact);
    AppUtils.navigateSafely(this.navController, action);
  }

  /**
   * Handles the sort and add menu actions.
   *
   * @param item
   * A menu item
   *
   * @returns
   * Always false.
   */
  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {

    // Both radio groups start checked with the view model's current ids, so the sheet opens
    // showing the sort option and filter in use.
    if (item.getItemId() == 1) {
      // Shows the sort and filter options in a bottom sheet.
      final LayoutInflater inflater = getLayoutInflater();
      final View filterLayout = inflater.inflate(
          R.layout.contact_filter, 
          null
      );
      final RadioGroup radioSortGroup =
          filterLayout.findViewById(
              R.id.sort_radio_group);
      final ContactsViewModel model =
          this.contactListViewModel;
      radioSortGroup.check(model.sortOrderId);
      final RadioGroup radioFilterGroup =
          filterLayout.findViewById(
              R.id.filter_radio_group
      );
      final ContactsViewModel model2 =
          this.contactListViewModel;
      radioFilterGroup.check(model2.filterId);
      final BottomSheetDialog bottomSheetDialog =
         new BottomSheetDialog(
             this.requireContext(), 
             0
      );
      // The sheet's internal view is looked up after show; when it is found, its behaviour is set
      // to state 3.
      bottomSheetDialog.setContentView(filterLayout);
      bottomSheetDialog.show();
      View internal = 
          bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
      if (internal != null) {
          BottomSheetBehavior behaviour = BottomSheetBehavior.from(internal);
          behaviour.setState(3);
      }
      ((Button) filterLayout.findViewById(R.id.done_button))
          .setOnClickListener(
              new SortDialogApplyClickListener(
                  this, 
                  filterLayout, 
                  bottomSheetDialog
      ));
      ((ImageView) filterLayout.findViewById(R.id.bottom_shheet_close_button)).setOnClickListener(
          new DialogDismissClickListener(
              bottomSheetDialog
        )
      );
    } else if (item.getItemId() == 2) {
      // The add action also returns false, even though it is handled here.
      openCreateContact();
      return false;
    }
    return false;
  }

  /**
   * Does the same as the cache clearing in onDestroyView, for callers that need it at other times.
   */
  public void clearFindViewByIdCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

}
