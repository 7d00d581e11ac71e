/*
 * A payment screen: it loads payment categories from the server, lets the user build a list of
 * packages (months of a year, a year, or a fixed or user-entered amount) and pays their
 * fee-inclusive total through PayUsingSSLCommerz. A category choice in spnPaymentType sets the
 * shared fields paymentType, paymentTypeID, paymentTypeOptionID, paymentTypeOptionType and one of
 * the package prices, and the add button reads them to append a PackagesModel and its price string
 * to two parallel lists. Month totals arrive as MessageEvent and the list total as PriceEvent
 * through EventBus, registered only between onStart and onStop. The pay button needs the total tp
 * to be at least 10. After the payment result, every package is posted to the server as a success
 * or failure record, all under one transaction id.
 */
package com.sollemex.a21bcsforum.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.sollemex.a21bcsforum.R;
import com.sollemex.a21bcsforum.adapter.AddNewPackagesAdapterTest;
import com.sollemex.a21bcsforum.api.RetrofitClient;
import com.sollemex.a21bcsforum.componenets.MultipleSelectionSpinner;
import com.sollemex.a21bcsforum.events.MessageEvent;
import com.sollemex.a21bcsforum.events.PriceEvent;
import com.sollemex.a21bcsforum.model.PackagesModel;
import com.sollemex.a21bcsforum.model.StatusResponse;
import com.sollemex.a21bcsforum.model.category.Category;
import com.sollemex.a21bcsforum.model.category.CategoryResponse;
import com.sollemex.a21bcsforum.util.SharedPref;
import com.sslcommerz.library.payment.model.datafield.AdditionalFieldModel;
import com.sslcommerz.library.payment.model.datafield.CustomerFieldModel;
import com.sslcommerz.library.payment.model.datafield.MandatoryFieldModel;
import com.sslcommerz.library.payment.model.datafield.ShippingFieldModel;
import com.sslcommerz.library.payment.model.dataset.TransactionInfo;
import com.sslcommerz.library.payment.viewmodel.listener.OnPaymentResultListener;
import com.sslcommerz.library.payment.viewmodel.management.PayUsingSSLCommerz;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayNowFragmentTest extends Fragment {
    private final String TAG = "PayNowFragmentTest";

    // UI components
    @BindView(R.id.btnPayNow)
    Button btnPayNow;
    @BindView(R.id.tvFullName)
    TextView tvMonthMoney;
    @BindView(R.id.multiselectSpinner)
    MultipleSelectionSpinner mSpinner;
    @BindView(R.id.btnAddPackage)
    Button btnAddPackage;
    @BindView(R.id.recyPayments)
    RecyclerView recyNewOrderPackages;
    @BindView(R.id.tvTotalBalance)
    TextView tvTotalBalance;
    @BindView(R.id.spnPaymentType)
    Spinner spnPaymentType;
    @BindView(R.id.spnYear)
    Spinner spnYear;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.editTextAmount)
    EditText editTextAmount;
    @BindView(R.id.multiselectSpinnerShadow)
    View multiselectSpinnerShadow;
    @BindView(R.id.tvFullNameShadow)
    View tvFullNameShadow;
    @BindView(R.id.textView3Shadow)
    View textView3Shadow;
    @BindView(R.id.editTextAmountShadow)
    View editTextAmountShadow;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.spnYearShadow)
    View spnYearShadow;
    @BindView(R.id.spnPaymentTypeShadow)
    View spnPaymentTypeShadow;

    /**
     * Packages the user has added; doPay and errorReport iterate it to build one server record per
     * package.
     */
    private List<PackagesModel> packagesModels = new ArrayList<>();
    /**
     * Never written in this class.
     */
    private List<String> packages = new ArrayList<>();
    /**
     * Price string for each added package, kept at the same index as its entry in packagesModels;
     * the adapter receives both lists.
     */
    private List<String> price = new ArrayList<>();
    private AddNewPackagesAdapterTest addNewPackagesAdapter;
    /**
     * Month names for the multi-select spinner; position i maps to month number i + 1 when the
     * selection is posted.
     */
    List<String> list = new ArrayList<>();
    private double totalAmount;
    private String selectYear;

    // Transaction_id
    private String transaction_id;

    /**
     * Price of the package about to be added: set by onMessageEvent for month plans, or by the add
     * handler from the yearly, fixed or typed amount.
     */
    private double priceItem;
    /**
     * The shared fields below are written on each category selection and read by the add-package
     * handler; paymentTypeOptionID stays null until the first selection, which the add handler
     * checks.
     */
    private String paymentType;
    private String paymentTypeID;
    private String paymentTypeOptionID;
    /**
     * Prices parsed from the selected category's getCategoryPrice, one per plan kind; each stays 0
     * until a category of that kind is chosen.
     */
    private double PACKAGE_PRICE_MONTHLY = 0;
    private double PACKAGE_PRICE_YEARLY = 0;
    private double PACKAGE_PRICE_PICNIC = 0;
    private List<Category> categories = new ArrayList<>();
    /**
     * Total to charge, including the flat and percentage service charges; it is recomputed on
     * every PriceEvent and is 0 until the first one.
     */
    private double tp;
    private String paymentTypeOptionType;
    /**
     * Compared with getCategoryType to split option "3" categories into a typed amount or a fixed
     * price.
     */
    private String Payment_Type_Variable = "Variable";
    private String Payment_Type_Fixed = "Fixed";

    public PayNowFragmentTest() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pay_now, container, false);
        // Binding must come first; every view call below touches a bound field.
        ButterKnife.bind(this, view);
        // SharedPref is initialised with the activity before doPay and errorReport read member
        // data from it.
        SharedPref.init(getActivity());
        // The progress bar stays visible until the first category selection or a failed category
        // request hides it.
        progressBar.setVisibility(View.VISIBLE);
        // The amount box is shown again only when a "3"/Variable category is selected.
        editTextAmount.setVisibility(View.GONE);
        recyNewOrderPackages.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the same list instances that the add handler appends to, and
        // addItems is then called with them.
        addNewPackagesAdapter = new AddNewPackagesAdapterTest(getActivity(), packagesModels, price);
        recyNewOrderPackages.setAdapter(addNewPackagesAdapter);
        // The package list stays hidden until the first package is added.
        recyNewOrderPackages.setVisibility(View.GONE);

        // Clearing first keeps the month list at twelve entries if the view is created again on
        // the same fragment instance, since list is a field.
        list.clear();
        list.add("January");
        list.add("February");
        list.add("March");
        list.add("April");
        list.add("May");
        list.add("June");
        list.add("July");
        list.add("August");
        list.add("September");
        list.add("October");
        list.add("November");
        list.add("December");

        // Month selections made here come back as MessageEvent, which onMessageEvent turns into
        // priceItem and the tvMonthMoney label.
        mSpinner.setItems(list);

        btnAddPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler branches on the option id of the selected category; a null id means
                // no category has been selected, because the request has not returned or held no
                // active entries.
                if (paymentTypeOptionID == null) {
                    // The categories have not arrived yet
                    Snackbar.make(btnPayNow, "Select Payment Type", Snackbar.LENGTH_SHORT).show();
                } else if (paymentTypeOptionID.equals("1")) {
                    // For month plans, priceItem and this label are set together by
                    // onMessageEvent, so the label shows whether any month is chosen.
                    if (!tvMonthMoney.getText().toString().isEmpty()) {
                        // A label of zero months is rejected; two spellings are checked because
                        // priceItem is a double and prints as 0.0, for example "0 Mon = 0.0 TK".
                        if (!tvMonthMoney.getText().toString().equals("0 Mon = 0 TK") && !tvMonthMoney.getText().toString().equals("0 Mon = 0.0 TK")) {
                            recyNewOrderPackages.setVisibility(View.VISIBLE);
                            Log.d("PayNowFragmentTest", "onClick: " + tvMonthMoney.getText().toString());
                            Log.d("PayNowFragmentTest", "onClick: months: " + mSpinner.getSelectedIndicies());
                            // PACKAGE_PRICE_MONTHLY
                            Snackbar.make(btnAddPackage, "Selected : " + mSpinner.getSelectedItemsAsString(), Snackbar.LENGTH_SHORT).show();
                            // Month plans keep the selected month indices so that doPay and
                            // errorReport can post each one as a month number.
                            packagesModels.add(new PackagesModel.Builder(paymentType)
                                    .setPackageTypeID(paymentTypeID)
                                    .setPackageDetail(mSpinner.getSelectedItemsAsString())
                                    .setPackageYear(selectYear)
                                    .setPackageMonths(mSpinner.getSelectedIndicies())
                                    .setPackagePrice("" + priceItem)
                                    .build());
                            // The price string is appended at the same index as the model so the
                            // two lists stay aligned.
                            price.add("" + priceItem);
                            addNewPackagesAdapter.addItems(packagesModels, price);
                        } else {
                            Snackbar.make(btnPayNow, "Select Month", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(btnPayNow, "Select Month", Snackbar.LENGTH_SHORT).show();
                    }
                } else if (paymentTypeOptionID.equals("2")) {
                    // Yearly plans need no month selection; the yearly category price becomes the
                    // package price and the chosen year is attached.
                    recyNewOrderPackages.setVisibility(View.VISIBLE);
                    // PACKAGE_PRICE_YEARLY
                    priceItem = PACKAGE_PRICE_YEARLY;
                    packagesModels.add(new PackagesModel.Builder(paymentType)
                            .setPackageTypeID(paymentTypeID)
                            .setPackageDetail(paymentType)
                            .setPackageYear(selectYear)
                            .setPackagePrice("" + priceItem)
                            .build());
                    price.add("" + priceItem);
                    addNewPackagesAdapter.addItems(packagesModels, price);
                } else if (paymentTypeOptionID.equals("3") && paymentTypeOptionType.equals(Payment_Type_Variable)) {
                    // Cases for variable
                    if (!editTextAmount.getText().toString().isEmpty()) {
                        // The typed amount must be above 9; for example "10" is accepted and "9"
                        // shows the snackbar. Float.valueOf throws NumberFormatException on text
                        // that is not a number.
                        if (Float.valueOf(editTextAmount.getText().toString()) > 9) {
                            recyNewOrderPackages.setVisibility(View.VISIBLE);
                            priceItem = Float.valueOf(editTextAmount.getText().toString());

                            // Amount packages carry no year and no months.
                            packagesModels.add(new PackagesModel.Builder(paymentType)
                                    .setPackageTypeID(paymentTypeID)
                                    .setPackageDetail(paymentType)
                                    .setPackagePrice("" + priceItem)
                                    .build());
                            price.add("" + priceItem);
                            addNewPackagesAdapter.addItems(packagesModels, price);
                        } else {
                            Snackbar.make(editTextAmount, "Minimum 100 tk", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(editTextAmount, "Please add amount minimum 100 tk", Snackbar.LENGTH_SHORT).show();
                    }
                } else if (paymentTypeOptionID.equals("3") && paymentTypeOptionType.equals(Payment_Type_Fixed)) {
                    // With Fixed Amount
                    recyNewOrderPackages.setVisibility(View.VISIBLE);
                    // PACKAGE_PRICE_PICNIC
                    priceItem = PACKAGE_PRICE_PICNIC;
                    // A fixed-price package uses the price stored when its category was selected,
                    // with no year and no months.
                    packagesModels.add(new PackagesModel.Builder(paymentType)
                            .setPackageTypeID(paymentTypeID)
                            .setPackageDetail(paymentType)
                            .setPackagePrice("" + priceItem)
                            .build());
                    price.add("" + priceItem);
                    addNewPackagesAdapter.addItems(packagesModels, price);
                } else {
                    // Any other option id is handled like a month plan, but the package records no
                    // month indices; its price is the current priceItem.
                    if (!tvMonthMoney.getText().toString().isEmpty()) {
                        if (!tvMonthMoney.getText().toString().equals("0 Mon = 0 TK") && !tvMonthMoney.getText().toString().equals("0 Mon = 0.0 TK")) {
                            recyNewOrderPackages.setVisibility(View.VISIBLE);
                            Log.d("PayNowFragmentTest", "onClick: " + tvMonthMoney.getText().toString());
                            // PACKAGE_PRICE_MONTHLY
                            Snackbar.make(btnAddPackage, "Selected : " + mSpinner.getSelectedItemsAsString(), Snackbar.LENGTH_SHORT).show();
                            packagesModels.add(new PackagesModel.Builder(paymentType)
                                    .setPackageTypeID(paymentTypeID)
                                    .setPackageDetail(mSpinner.getSelectedItemsAsString())
                                    .setPackageYear(selectYear)
                                    .setPackagePrice("" + priceItem)
                                    .build());
                            price.add("" + priceItem);
                            addNewPackagesAdapter.addItems(packagesModels, price);
                        } else {
                            Snackbar.make(btnPayNow, "Select Month", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(btnPayNow, "Select Month", Snackbar.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // Starts the category request and sets up the year spinner; both need the views bound
        // above.
        initializeView(view);


        //Pay now button functionality
        btnPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // tp already includes the service charges from onPriceEvent; for example a 500 TK
                // package list gives 518 and is allowed, while an empty list leaves tp at 0 and
                // shows the snackbar.
                if (tp >= 10) {
                    doPay(tp);
                } else {
                    Snackbar.make(btnPayNow, "Add Payment or add more than 10 tk", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Fetches the category list asynchronously and fills the year spinner at once; the category
     * spinner gets its adapter and listener only when the response arrives.
     */
    private void initializeView(View view) {

        //Select payment Type
        RetrofitClient.getInstance()
                .getApi()
                .getCategoryList()
                .enqueue(new Callback<CategoryResponse>() {
                    @Override
                    public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                        // isAdded guards against a response that arrives after the fragment has
                        // left its activity, when getActivity would be null.
                        if (response.isSuccessful() && isAdded()) {
                            // An empty list leaves the spinner without an adapter, and the
                            // progress bar stays visible.
                            if (!response.body().getCategory().isEmpty()) {
                                // Removing disable status
                                categories.clear();
                                // Only categories whose status is "1" are offered; the others are
                                // dropped.
                                for (Category category :
                                        response.body().getCategory()) {
                                    if (category.getStatus().equals("1")) {
                                        categories.add(category);
                                    }
                                }
                                // Adding only active category
                                final ArrayAdapter<Category> adapterPackages = new ArrayAdapter<Category>(getActivity(), android.R.layout.simple_spinner_item, categories);
                                adapterPackages.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // Setting the adapter makes the spinner select its first entry, so
                                // onItemSelected runs once without user action and hides the
                                // progress bar.
                                spnPaymentType.setAdapter(adapterPackages);
                                // Each branch picks a layout mode with one of the visibility
                                // methods, resets the amount box, and copies the category's name,
                                // id, option id and type into the shared fields that the add
                                // handler reads.
                                spnPaymentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        progressBar.setVisibility(View.GONE);
                                        Log.d(TAG, "onItemSelected: " + adapterPackages.getItem(i).getCategoryId());
                                        //Monthly
                                        if (adapterPackages.getItem(i).getCategoryOptions().equals("1")) {
                                            // Double.valueOf throws NumberFormatException if the
                                            // category price is not numeric.
                                            PACKAGE_PRICE_MONTHLY = Double.valueOf(adapterPackages.getItem(i).getCategoryPrice());
                                            visibilityForOne();
                                            editTextAmount.setText("");
                                            editTextAmount.setVisibility(View.GONE);
                                            Log.d(TAG, "onItemSelected: Item: " + spnPaymentType.getItemAtPosition(i).toString());
                                            Snackbar.make(spnPaymentType, spnPaymentType.getItemAtPosition(i).toString(), Snackbar.LENGTH_SHORT).show();
                                            paymentType = spnPaymentType.getItemAtPosition(i).toString();
                                            paymentTypeID = adapterPackages.getItem(i).getCategoryId();
                                            paymentTypeOptionID = adapterPackages.getItem(i).getCategoryOptions();
                                            paymentTypeOptionType = adapterPackages.getItem(i).getCategoryType();
                                        }
                                        // Yearly
                                        else if (adapterPackages.getItem(i).getCategoryOptions().equals("2")) {
                                            // The yearly price is read here, and the add handler
                                            // copies it into priceItem.
                                            PACKAGE_PRICE_YEARLY = Double.valueOf(adapterPackages.getItem(i).getCategoryPrice());
                                            visibilityForTwo();
                                            editTextAmount.setText("");
                                            editTextAmount.setVisibility(View.GONE);
                                            Snackbar.make(spnPaymentType, spnPaymentType.getItemAtPosition(i).toString(), Snackbar.LENGTH_SHORT).show();
                                            paymentType = spnPaymentType.getItemAtPosition(i).toString();
                                            paymentTypeID = adapterPackages.getItem(i).getCategoryId();
                                            paymentTypeOptionID = adapterPackages.getItem(i).getCategoryOptions();
                                            paymentTypeOptionType = adapterPackages.getItem(i).getCategoryType();

                                        }
                                        // Fixed Option
                                        else if (adapterPackages.getItem(i).getCategoryOptions().equals("3") && adapterPackages.getItem(i).getCategoryType().equals(Payment_Type_Variable)) {
                                            // With Variable
                                            visibilityForThreeVariable();
                                            editTextAmount.setText("");
                                            editTextAmount.setVisibility(View.VISIBLE);
                                            Snackbar.make(spnPaymentType, spnPaymentType.getItemAtPosition(i).toString(), Snackbar.LENGTH_SHORT).show();
                                            paymentType = spnPaymentType.getItemAtPosition(i).toString();
                                            paymentTypeID = adapterPackages.getItem(i).getCategoryId();
                                            paymentTypeOptionID = adapterPackages.getItem(i).getCategoryOptions();
                                            paymentTypeOptionType = adapterPackages.getItem(i).getCategoryType();
                                        } else if (adapterPackages.getItem(i).getCategoryOptions().equals("3") && adapterPackages.getItem(i).getCategoryType().equals(Payment_Type_Fixed)) {
                                            // With Fixed Amount
                                            PACKAGE_PRICE_PICNIC = Double.valueOf(adapterPackages.getItem(i).getCategoryPrice());
                                            visibilityForThreeFixed();
                                            editTextAmount.setText("");
                                            editTextAmount.setVisibility(View.GONE);
                                            Snackbar.make(spnPaymentType, spnPaymentType.getItemAtPosition(i).toString(), Snackbar.LENGTH_SHORT).show();
                                            paymentType = spnPaymentType.getItemAtPosition(i).toString();
                                            paymentTypeID = adapterPackages.getItem(i).getCategoryId();
                                            paymentTypeOptionID = adapterPackages.getItem(i).getCategoryOptions();
                                            paymentTypeOptionType = adapterPackages.getItem(i).getCategoryType();
                                        } else {
                                            // A category with an unknown option id gets the month
                                            // layout but no price update, so the add handler falls
                                            // to its last branch for it.
                                            visibilityForOne();
                                            editTextAmount.setText("");
                                            editTextAmount.setVisibility(View.GONE);
                                            Log.d(TAG, "onItemSelected: Item: " + spnPaymentType.getItemAtPosition(i).toString());
                                            Snackbar.make(spnPaymentType, spnPaymentType.getItemAtPosition(i).toString(), Snackbar.LENGTH_SHORT).show();
                                            paymentType = spnPaymentType.getItemAtPosition(i).toString();
                                            paymentTypeID = adapterPackages.getItem(i).getCategoryId();
                                            paymentTypeOptionID = adapterPackages.getItem(i).getCategoryOptions();
                                            paymentTypeOptionType = adapterPackages.getItem(i).getCategoryType();
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryResponse> call, Throwable t) {
                        // The progress bar is hidden even if the fragment is detached; the
                        // snackbar needs an attached view, so it is shown only when isAdded.
                        Log.d(TAG, "onFailure: " + t.getMessage());
                        progressBar.setVisibility(View.GONE);
                        if (isAdded()) {
                            Snackbar.make(btnPayNow, t.getMessage(), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });


        // Use a Year from Spinner
        List<String> categories_spnYear = new ArrayList<String>();
        // Position 0 is a placeholder that the listener ignores.
        categories_spnYear.add("Year");
        categories_spnYear.add("2017");
        categories_spnYear.add("2018");
        categories_spnYear.add("2019");
        categories_spnYear.add("2020");
        categories_spnYear.add("2021");
        categories_spnYear.add("2022");
        // Creating adapter for spinner
        ArrayAdapter<String> adapterPackages_spnYear = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories_spnYear);
        // Drop down layout style - list view with radio button
        adapterPackages_spnYear.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        // attaching data adapter to spinner
        spnYear.setAdapter(adapterPackages_spnYear);
        // Index 3 is "2019", the year selected at start.
        spnYear.setSelection(3);

        spnYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                              @Override
                                              public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                                  // Choosing the placeholder keeps the previously
                                                  // selected year in selectYear.
                                                  if (position != 0) {
                                                      Log.d(TAG, "onItemSelected: Item: " + spnYear.getItemAtPosition(position).toString());
                                                      selectYear = spnYear.getItemAtPosition(position).toString();
                                                  }
                                              }

                                              @Override
                                              public void onNothingSelected(AdapterView<?> adapterView) {

                                              }
                                          }
        );
    }

    /**
     * Month-plan layout: only the amount box is covered by its shadow and disabled, and the year,
     * month spinner and month labels are usable.
     */
    private void visibilityForOne() {
        // Monthly Plan Visibility
        // shadow over the amount field
        editTextAmountShadow.setVisibility(View.VISIBLE);
        // other shadows hidden
        spnYearShadow.setVisibility(View.INVISIBLE);
        textView3Shadow.setVisibility(View.INVISIBLE);
        multiselectSpinnerShadow.setVisibility(View.INVISIBLE);
        tvFullNameShadow.setVisibility(View.INVISIBLE);

        // only the amount field disabled
        editTextAmount.setEnabled(false);
        spnYear.setEnabled(true);
        textView3.setEnabled(true);
        mSpinner.setEnabled(true);
        tvMonthMoney.setEnabled(true);
    }

    /**
     * Yearly layout: only the year spinner is left uncovered and enabled; every other input gets
     * its shadow and is disabled.
     */
    private void visibilityForTwo() {
        // Yearly Plan Visibility
        // only the year field without shadow
        spnYearShadow.setVisibility(View.INVISIBLE);
        editTextAmountShadow.setVisibility(View.VISIBLE);
        textView3Shadow.setVisibility(View.VISIBLE);
        multiselectSpinnerShadow.setVisibility(View.VISIBLE);
        tvFullNameShadow.setVisibility(View.VISIBLE);

        // everything but the year disabled
        spnYear.setEnabled(true);
        editTextAmount.setEnabled(false);
        textView3.setEnabled(false);
        mSpinner.setEnabled(false);
        tvMonthMoney.setEnabled(false);
    }

    /**
     * Variable-amount layout: only the amount box is uncovered and enabled, and year and month
     * inputs are shadowed and disabled.
     */
    private void visibilityForThreeVariable() {
        // Variable Amount Visibility
        // only the amount field without shadow
        editTextAmountShadow.setVisibility(View.INVISIBLE);
        spnYearShadow.setVisibility(View.VISIBLE);
        textView3Shadow.setVisibility(View.VISIBLE);
        multiselectSpinnerShadow.setVisibility(View.VISIBLE);
        tvFullNameShadow.setVisibility(View.VISIBLE);

        // everything but the amount disabled
        editTextAmount.setEnabled(true);
        spnYear.setEnabled(false);
        textView3.setEnabled(false);
        mSpinner.setEnabled(false);
        tvMonthMoney.setEnabled(false);
    }

    /**
     * Fixed-amount layout: it applies the same shadows and enabled states as
     * visibilityForThreeVariable, while the selection handler keeps the amount box hidden.
     */
    private void visibilityForThreeFixed() {
        // Fixed Amount Visibility
        // only the amount field without shadow
        editTextAmountShadow.setVisibility(View.INVISIBLE);
        spnYearShadow.setVisibility(View.VISIBLE);
        textView3Shadow.setVisibility(View.VISIBLE);
        multiselectSpinnerShadow.setVisibility(View.VISIBLE);
        tvFullNameShadow.setVisibility(View.VISIBLE);

        // everything but the amount disabled
        editTextAmount.setEnabled(true);
        spnYear.setEnabled(false);
        textView3.setEnabled(false);
        mSpinner.setEnabled(false);
        tvMonthMoney.setEnabled(false);
    }

    /**
     * Enables the month inputs and the package list; the year spinner and amount box are not
     * touched.
     */
    private void enableAllViews() {
        textView3.setEnabled(true);
        mSpinner.setEnabled(true);
        tvMonthMoney.setEnabled(true);
        recyNewOrderPackages.setEnabled(true);

    }

    /**
     * Disables the month inputs and the package list and leaves the year spinner as it is.
     */
    private void disableYearExclude() {
        textView3.setEnabled(false);
        mSpinner.setEnabled(false);
        tvMonthMoney.setEnabled(false);
        recyNewOrderPackages.setEnabled(false);
    }

    /**
     * Runs on the main thread, so it can update views directly; it is delivered only while the
     * fragment is registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The price is the monthly price times the number of selected months; for example three
        // months at 150 give 450.0 and the label "3 Mon = 450.0 TK", which the add handler checks.
        priceItem = PACKAGE_PRICE_MONTHLY * event.message.size();
        tvMonthMoney.setText(event.message.size() + " Mon = " + priceItem + " TK");
    }

    /**
     * Recomputes the charge from the full list of price strings each time, so tp never accumulates
     * across events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceEvent(PriceEvent event) {
        tp = 0;
        for (String p :
                event.price) {
            // Each price string is parsed with Float.valueOf and added to the sum.
            tp = tp + Float.valueOf(p);
        }

        // Below 10 no flat fee is added; the percentage and rounding below still apply, and the
        // label is set again at the end.
        if (tp < 10) {
            tvTotalBalance.setText("Total: " + tp + " TK ");
        } else {
            // Totals up to 1000 get 5 TK added and larger totals get 10 TK; for example 500
            // becomes 505 and 1200 becomes 1210.
            if (tp <= 1000) {
                //Extra 5 tk
                tp = tp + 5;
            } else if (tp > 1000) {
                //Extra 10 tk
                tp = tp + 10;
            }
        }

        //Extra 2.5% charged
        tp = tp + tp * .025;
        // Round up to the next half or whole taka
        double ctp = (int) tp;
        // The fractional part decides the rounding: 505 plus 2.5% is 517.625, whose fraction 0.625
        // rounds up to 518, while 1210 plus 2.5% is 1240.25, whose fraction 0.25 rounds up to
        // 1240.5; a whole number stays as it is.
        double dtp = tp - ctp;
        if (dtp >= 0.5) {
            tp = ((int) tp) + 1;
        } else if (dtp > 0) {
            tp = ((int) tp) + 0.5;
        } else {
            tp = (int) tp;
        }

        tvTotalBalance.setText("Total: " + tp + " TK \n ( including service charge )");
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration makes onMessageEvent and onPriceEvent receive events; onStop unregisters,
        // so events posted while the fragment is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop mirrors the registration order in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * Starts a gateway payment for the given amount and handles its result: a success with risk
     * level "0" posts a success record per package, other outcomes are shown or reported through
     * errorReport.
     */
    private void doPay(final double amount) {

        // A new id is generated for each payment attempt and kept in the field so that errorReport
        // can attach it to failure records.
        transaction_id = getSaltString();

        // The amount is sent as String.valueOf of a double, for example 518.0 becomes "518.0", and
        // the currency is BDT.
        final MandatoryFieldModel mandatoryFieldModel = new MandatoryFieldModel("YOUR_STORE_ID", "YOUR_STORE_PASSWORD", String.valueOf(amount), transaction_id, "BDT", "LIVE", "bank_list");

        CustomerFieldModel mCustomerFieldModel = new CustomerFieldModel("Customer Name", "Customer Email Address", "Customer Address 1", "Customer Address 2", "Customer City", "Customer State", "Customer Post Code", "Customer Country", " Customer Phone", "Customer Fax");
        ShippingFieldModel mShippingFieldModel = new ShippingFieldModel("Shipping Name", "Shipping Address 1", "Shipping Address 2", "Shipping City", "Shipping State", "Shipping Post Code", "Shipping Country");
        AdditionalFieldModel mAdditionalFieldModel = new AdditionalFieldModel();
        // The member's name, number and email from SharedPref go in the additional fields A to C;
        // read returns "" when a key is absent.
        mAdditionalFieldModel.setValueA(SharedPref.read("name", ""));
        mAdditionalFieldModel.setValueB(SharedPref.read("number", ""));
        mAdditionalFieldModel.setValueC(SharedPref.read("email", ""));

        PayUsingSSLCommerz.getInstance().setData(getActivity(), mandatoryFieldModel, mCustomerFieldModel, mShippingFieldModel, mAdditionalFieldModel, new OnPaymentResultListener() {
            @Override
            public void transactionSuccess(TransactionInfo transactionInfo) {
                // The progress bar is shown while the success record is posted; each branch below
                // hides it again.
                progressBar.setVisibility(View.VISIBLE);

                // Only a risk level of "0" is treated as complete and recorded; any other level
                // shows its risk title and posts nothing.
                if (transactionInfo.getRiskLevel().equals("0")) {
                    Log.d(TAG, "Transaction Successfully completed");
                    Log.d(TAG, "TranId: " + transactionInfo.getTranId());
                    Log.d(TAG, "BankTranId: " + transactionInfo.getBankTranId());
                    Log.d(TAG, "Amount: " + transactionInfo.getAmount());
                    Log.d(TAG, "Store Amount: " + transactionInfo.getStoreAmount());
                    Log.d(TAG, "Tran Date: " + transactionInfo.getTranDate());
                    Log.d(TAG, "Tran Status: " + transactionInfo.getStatus());
                    Log.d(TAG, "APIConnect: " + transactionInfo.getAPIConnect());
                    Log.d(TAG, "Base Fair: " + transactionInfo.getBaseFair());
                    Log.d(TAG, "CardBrand: " + transactionInfo.getCardBrand());
                    Log.d(TAG, "Card Type: " + transactionInfo.getCardType());
                    Log.d(TAG, "Value A: " + transactionInfo.getValueA());
                    Log.d(TAG, "Value B: " + transactionInfo.getValueB());
                    Log.d(TAG, "Value C: " + transactionInfo.getValueC());

                    // The success record is one multipart form: member and payment totals once,
                    // then bracketed fields repeated once per package.
                    MultipartBody.Builder builder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);
                    builder.addFormDataPart("member_id", SharedPref.read("mid", ""));
                    builder.addFormDataPart("trans_date", transactionInfo.getTranDate());
                    builder.addFormDataPart("total_paid", transactionInfo.getAmount());
                    builder.addFormDataPart("store_amount", transactionInfo.getStoreAmount());
                    builder.addFormDataPart("paid_by", transactionInfo.getCardType());
                    builder.addFormDataPart("payment_status", "Success");
                    // Every package row carries the same gateway and bank transaction ids, with
                    // its own category id, price and details.
                    for (int i = 0; i < packagesModels.size(); i++) {
                        builder.addFormDataPart("category_id[]", packagesModels.get(i).getPackageTypeID());
                        builder.addFormDataPart("transaction_id[]", transactionInfo.getTranId());
                        builder.addFormDataPart("bank_trans_id[]", transactionInfo.getBankTranId());
                        builder.addFormDataPart("single_amount[]", packagesModels.get(i).getPackagePrice());
                        // Details combine the package text and its year, for example "Yearly" and
                        // "2019" give "Yearly ( 2019 )".
                        builder.addFormDataPart("payment_details[]", packagesModels.get(i).getPackageDetail() + " ( " + packagesModels.get(i).getPackageYear() + " )");
                        // payment_year is added once for each package that has a year, so the key
                        // can appear several times.
                        if (packagesModels.get(i).getPackageYear() != null)
                            builder.addFormDataPart("payment_year", packagesModels.get(i).getPackageYear());
                        for (int monthSize :
                                packagesModels.get(i).getPackageMonths()) {
                            // Month indices are zero-based, so index 0 (January) is posted as "1".
                            builder.addFormDataPart("payment_month[]", "" + (monthSize + 1));
                        }

                    }

                    RetrofitClient.getInstance()
                            .getApi()
                            .createTransactionSaveResponse(builder.build())
                            .enqueue(new Callback<StatusResponse>() {
                                @Override
                                public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                                    progressBar.setVisibility(View.GONE);
                                    // On success the server's status text is shown; a non-success
                                    // HTTP code shows "Error".
                                    if (response.isSuccessful()) {
                                        Snackbar.make(btnPayNow, response.body().getStatus(), Snackbar.LENGTH_SHORT).show();
                                    } else {
                                        Snackbar.make(btnPayNow, "Error", Snackbar.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<StatusResponse> call, Throwable t) {
                                    Log.d(TAG, "onFailure: " + t.getMessage());
                                    progressBar.setVisibility(View.GONE);
                                    Snackbar.make(btnPayNow, t.getMessage(), Snackbar.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    progressBar.setVisibility(View.GONE);
                    Log.d(TAG, "Transaction in risk. Risk Title : " + transactionInfo.getRiskTitle().toString());
                    Snackbar.make(btnPayNow, "Transaction in risk. Risk Title : " + transactionInfo.getRiskTitle().toString(), Snackbar.LENGTH_SHORT).show();
                }

            }

            @Override
            public void transactionFail(String s) {
                // A failed transaction is shown in tvStatus and also posted as a failure record
                // with the message as details.
                Log.e(TAG, "Transaction Fail.");
                tvStatus.setVisibility(View.VISIBLE);
                errorReport("Transaction Fail");
                tvStatus.setText("Transaction Fail");
            }

            @Override
            public void error(int i) {
                tvStatus.setVisibility(View.VISIBLE);
                // Each listed code logs its label, posts it as a failure record and shows it in
                // tvStatus; any other code only makes tvStatus visible, keeping its previous text.
                switch (i) {
                    case 2012:
                        Log.e(TAG, "Server Error");
                        errorReport("Server Error");

                        tvStatus.setText("Server Error");
                        break;
                    case 2013:
                        Log.e(TAG, "Network Error");
                        errorReport("Network Error");
                        tvStatus.setText("Network Error");
                        break;
                    case 1011:
                        Log.e(TAG, "Data Parsing Error");
                        errorReport("Data Parsing Error");
                        tvStatus.setText("Data Parsing Error");
                        break;
                    case 1012:
                        Log.e(TAG, "User Input Error");
                        errorReport("User Input Error");
                        tvStatus.setText("User Input Error");
                        break;

                    case 1010:
                        Log.e(TAG, "Internet Connection Error");
                        errorReport("Internet Connection Error");

                        tvStatus.setText("Internet Connection Error");
                        break;
                    case 1013:
                        Log.e(TAG, "User Cancel The Transaction");
                        errorReport("User Cancelled The Transaction");
                        tvStatus.setText("User Cancel The Transaction");
                        break;
                }

            }

        });
    }

    @Override
    public void onDetach() {
        // Only logs; EventBus unregistration already happened in onStop.
        super.onDetach();
        Log.d("fragment", "onDestroy: PayNow");
    }

    @Override
    public void onDestroy() {
        // Only logs; no state is released here.
        super.onDestroy();
        Log.d("fragment", "onDestroy: PayNow");
    }

    /**
     * Builds a transaction id by appending 10 characters drawn with SecureRandom from the 36
     * upper-case letters and digits to a fixed prefix, so each id is the prefix plus 10
     * characters.
     */
    public static String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        SecureRandom rnd = new SecureRandom();
        while (salt.length() < 10) { // length of the random string.
            // nextInt(36) returns 0 to 35, which always indexes a valid character.
            int index = rnd.nextInt(SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = "SSLCZ_licence_" + salt.toString();
        return saltStr;

    }

    /**
     * Posts a failure record for every package, using the locally generated transaction_id, since
     * no gateway ids exist on failure, and the failure message as each package's details.
     */
    private void errorReport(final String message) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("member_id", SharedPref.read("mid", ""));
        builder.addFormDataPart("payment_status", "Fail");
        // Packages are posted in list order with their price and year, and their months are
        // shifted to one-based numbers as in doPay.
        for (int i = 0; i < packagesModels.size(); i++) {
            builder.addFormDataPart("category_id[]", packagesModels.get(i).getPackageTypeID());
            builder.addFormDataPart("transaction_id[]", transaction_id);
            builder.addFormDataPart("single_amount[]", packagesModels.get(i).getPackagePrice());
            builder.addFormDataPart("payment_details[]", message);
            if (packagesModels.get(i).getPackageYear() != null)
                builder.addFormDataPart("payment_year", packagesModels.get(i).getPackageYear());
            for (int monthSize :
                    packagesModels.get(i).getPackageMonths()) {
                builder.addFormDataPart("payment_month[]", "" + (monthSize + 1));
            }
        }
        RetrofitClient.getInstance()
                .getApi()
                .createTransactionSaveResponse(builder.build())
                .enqueue(new Callback<StatusResponse>() {
                    @Override
                    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                        // The failure message is shown only once the server accepts the record; a
                        // network failure is only logged.
                        if (response.isSuccessful()) {
                            Snackbar.make(btnPayNow, message, Snackbar.LENGTH_SHORT).show();
                        } else {
                            Snackbar.make(btnPayNow, "Error", Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<StatusResponse> call, Throwable t) {
                        Log.d(TAG, "onFailure: " + t.getMessage());
                    }
                });
    }

}
