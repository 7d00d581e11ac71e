/*
 * Lets the user pick a payment category, choose months or a fixed fee, collect month packages, and
 * pay the running total through the PayUsingSSLCommerz payment library. Categories load
 * asynchronously into spnPaymentType. Picking one either locks the month controls with a fixed
 * total of 10 TK or unlocks them with a total of 0. EventBus events update shared fields:
 * MessageEvent sets priceItem and the month summary, PriceEvent recomputes tp, and tp gates the
 * pay button. After a payment whose risk level is "0", a multipart form describing it is posted to
 * the server. Events are received only between onStart and onStop.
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
import com.sollemex.a21bcsforum.adapter.AddNewPackagesAdapter;
import com.sollemex.a21bcsforum.api.RetrofitClient;
import com.sollemex.a21bcsforum.componenets.MultipleSelectionSpinner;
import com.sollemex.a21bcsforum.events.MessageEvent;
import com.sollemex.a21bcsforum.events.PriceEvent;
import com.sollemex.a21bcsforum.model.category.Category;
import com.sollemex.a21bcsforum.model.category.CategoryResponse;
import com.sollemex.a21bcsforum.model.transaction.TransactionResponse;
import com.sollemex.a21bcsforum.util.SharedPref;
import com.sslcommerz.library.payment.model.datafield.AdditionalFieldModel;
import com.sslcommerz.library.payment.model.datafield.CustomerFieldModel;
import com.sslcommerz.library.payment.model.datafield.MandatoryFieldModel;
import com.sslcommerz.library.payment.model.datafield.ShippingFieldModel;
import com.sslcommerz.library.payment.model.dataset.TransactionInfo;
import com.sslcommerz.library.payment.viewmodel.listener.OnPaymentResultListener;
import com.sslcommerz.library.payment.viewmodel.management.PayUsingSSLCommerz;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayNowFragment extends Fragment {

    /**
     * Log tag shared by every Log call in this class except the two lifecycle logs, which use
     * "fragment".
     */
    private final String TAG = "PayNow";
    private AddNewPackagesAdapter addNewPackagesAdapter;
    /**
     * packages and price are parallel lists. Each accepted add-package click appends one entry to
     * both, so index i of each describes the same package; both are handed to the adapter.
     */
    private List<String> packages = new ArrayList<>();
    private List<String> price = new ArrayList<>();
    /**
     * Month names for the multi-select spinner, appended in onCreateView; the year list in
     * initializeView is a separate local list.
     */
    List<String> list = new ArrayList<>();

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.spnPaymentType)
    Spinner spnPaymentType;
    @BindView(R.id.spnYear)
    Spinner spnYear;
    @BindView(R.id.multiselectSpinner)
    MultipleSelectionSpinner mSpinner;
    @BindView(R.id.textView3)
    TextView textView3;
    /**
     * Bound to R.id.tvFullName. It holds the "N Mon = X TK" summary, which the add-package check
     * and the post-payment form both compare as a string.
     */
    @BindView(R.id.tvFullName)
    TextView tvMonthMoney;
    @BindView(R.id.btnAddPackage)
    Button btnAddPackage;
    @BindView(R.id.recyPayments)
    RecyclerView recyNewOrderPackages;
    @BindView(R.id.btnPayNow)
    Button btnPayNow;
    @BindView(R.id.tvTotalBalance)
    TextView tvTotalBalance;


    /**
     * Price of the current month selection at 5 TK per month, set only by onMessageEvent and
     * copied into the price list on add.
     */
    private float priceItem;
    /**
     * Last real year chosen in spnYear; the header entry never overwrites it, and it starts null.
     */
    private String selectYear;
    /**
     * Running total in TK shown in tvTotalBalance. Categories at ids 1 and 2 set it to 10, other
     * categories reset it to 0, and PriceEvent replaces it with a sum; paying needs at least 10.
     */
    private double tp;
    /**
     * Name of the selected category, sent as the "category" form part after payment.
     */
    private String paymentType;

    public PayNowFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_pay_now, container, false);

        // Must run before any @BindView field is touched, or the fields are still null.
        ButterKnife.bind(this, view);

        // Prepares SharedPref with the activity ahead of the SharedPref.read("mid") call in the
        // payment callback.
        SharedPref.init(getActivity());

        // Stays visible until a category is selected or the category request fails.
        progressBar.setVisibility(View.VISIBLE);
        recyNewOrderPackages.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the same packages and price list objects that the add-package click
        // appends to.
        addNewPackagesAdapter = new AddNewPackagesAdapter(getActivity(), packages, price);
        recyNewOrderPackages.setAdapter(addNewPackagesAdapter);
        // Hidden until the first package is accepted.
        recyNewOrderPackages.setVisibility(View.GONE);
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
        mSpinner.setItems(list);

        btnAddPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects an empty summary and both zero-month forms. Concatenating the float
                // priceItem gives "0 Mon = 0.0 TK", and the category handler writes that same
                // text, so both spellings must be refused.
                if (!tvMonthMoney.getText().toString().isEmpty()) {
                    if (!tvMonthMoney.getText().toString().equals("0 Mon = 0 TK") && !tvMonthMoney.getText().toString().equals("0 Mon = 0.0 TK")) {
                        recyNewOrderPackages.setVisibility(View.VISIBLE);
                        Log.d(TAG, "onClick: " + tvMonthMoney.getText().toString());
                        Snackbar.make(btnAddPackage, "Selected : " + mSpinner.getSelectedItemsAsString(), Snackbar.LENGTH_SHORT).show();
                        // Appends the summary and its price in the same order to keep the lists
                        // aligned; for example, 3 months gives "3 Mon = 15.0 TK" and "15.0".
                        packages.add(tvMonthMoney.getText().toString());
                        price.add("" + priceItem);
                        addNewPackagesAdapter.addItems(packages, price);
                    } else {
                        Snackbar.make(btnPayNow, "Select Month", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(btnPayNow, "Select Month", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        initializeView(view);

        btnPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total must reach 10 TK. Fixed categories set exactly 10, so they pass; other
                // categories start at 0 and pass only after a PriceEvent brings the sum to 10 or
                // more.
                if (tp >= 10) {
                    doPay(tp);
                } else {
                    Snackbar.make(btnPayNow, "Add Payment or add more than 10 tk", Snackbar.LENGTH_SHORT).show();
                }

            }
        });

        return view;
    }

    private void initializeView(View view) {


        // Asynchronous category request. Retrofit on Android delivers these callbacks on the main
        // thread, so the views can be touched directly.
        RetrofitClient.getInstance().getApi().getCategories().
                enqueue(new Callback<CategoryResponse>() {
                    @Override
                    public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                        // isAdded guards the getActivity and view use after the fragment is
                        // detached. An unsuccessful or empty response leaves the spinner empty and
                        // the progress bar visible.
                        if (response.isSuccessful() && !response.body().getCategory().isEmpty() && isAdded()) {
                            List<String> stringList = new ArrayList<>();

                            for (Category category : response.body().getCategory()
                            ) {

                                stringList.add(category.getCategoryName());


                            }

                            ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, stringList);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spnPaymentType.setAdapter(dataAdapter);
                            // A spinner reports its initial selection once it is laid out, so this
                            // listener also runs for the first category without a tap. That first
                            // call is what hides the progress bar.
                            spnPaymentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    progressBar.setVisibility(View.GONE);

                                    // ArrayAdapter's item id equals the position, so ids 1 and 2
                                    // are the second and third categories in server order. Both
                                    // lock the month controls, fix the total at 10 and reset the
                                    // month summary.
                                    if (spnPaymentType.getItemIdAtPosition(position) == 1) {
                                        disableYearExclude();
                                        Snackbar.make(spnPaymentType, spnPaymentType.getItemAtPosition(position).toString(), Snackbar.LENGTH_SHORT).show();
                                        paymentType = spnPaymentType.getItemAtPosition(position).toString();
                                        tp = 10f;
                                        tvTotalBalance.setText("Total: " + tp + " TK");
                                        // Writing the zero form makes add-package refuse, and
                                        // after payment it makes category_details fall back to the
                                        // category name.
                                        tvMonthMoney.setText("0 Mon = " + 0.0 + " TK");
                                    } else if (spnPaymentType.getItemIdAtPosition(position) == 2) {
                                        disableYearExclude();
                                        Snackbar.make(spnPaymentType, spnPaymentType.getItemAtPosition(position).toString(), Snackbar.LENGTH_SHORT).show();
                                        paymentType = spnPaymentType.getItemAtPosition(position).toString();
                                        tp = 10f;
                                        tvTotalBalance.setText("Total: " + tp + " TK");
                                        tvMonthMoney.setText("0 Mon = " + 0.0 + " TK");
                                    } else {
                                        // Every other position unlocks month picking and sets tp
                                        // to 0. The month summary is left as it is, and paying
                                        // stays blocked until a PriceEvent raises the total.
                                        enableAllViews();
                                        Log.d(TAG, "onItemSelected: Item: " + spnPaymentType.getItemAtPosition(position).toString());
                                        Snackbar.make(spnPaymentType, spnPaymentType.getItemAtPosition(position).toString(), Snackbar.LENGTH_SHORT).show();
                                        paymentType = spnPaymentType.getItemAtPosition(position).toString();
                                        tp = 0f;
                                        tvTotalBalance.setText("Total: " + tp + " TK");
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryResponse> call, Throwable t) {
                        // On failure the progress bar is hidden unconditionally, but the Snackbar
                        // is shown only while the fragment is attached.
                        Log.d(TAG, "onFailure: " + t.getMessage());
                        progressBar.setVisibility(View.GONE);
                        if (isAdded()) {
                            Snackbar.make(btnPayNow, t.getMessage(), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });

        // Local list that shadows the month field; index 0 is a header rather than a year.
        List<String> list = new ArrayList<String>();
        list.add("Year");
        list.add("2017");
        list.add("2018");
        list.add("2019");
        list.add("2020");
        list.add("2021");
        list.add("2022");

        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        dataAdapter1.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        spnYear.setAdapter(dataAdapter1);
        // Position 3 is "2019", because position 0 holds the "Year" header.
        spnYear.setSelection(3);
        spnYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so selecting it leaves selectYear at its previous
                // value.
                if (position != 0) {
                    Log.d(TAG, "onItemSelected: Item: " + spnYear.getItemAtPosition(position).toString());
                    selectYear = spnYear.getItemAtPosition(position).toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
    }

    /**
     * Re-enables the same five views that disableYearExclude turns off; neither method touches
     * spnYear or spnPaymentType.
     */
    private void enableAllViews() {
        textView3.setEnabled(true);
        mSpinner.setEnabled(true);
        tvMonthMoney.setEnabled(true);
        btnAddPackage.setEnabled(true);
        recyNewOrderPackages.setEnabled(true);
    }

    /**
     * Locks month selection for the fixed-price categories while leaving the year and category
     * spinners usable.
     */
    private void disableYearExclude() {
        textView3.setEnabled(false);
        mSpinner.setEnabled(false);
        tvMonthMoney.setEnabled(false);
        btnAddPackage.setEnabled(false);
        recyNewOrderPackages.setEnabled(false);
    }

    /**
     * Runs on the main thread because it writes to a view. The size of the message list is the
     * number of months, at 5 TK each; for example, 4 months gives priceItem 20.0 and "4 Mon = 20.0
     * TK".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        priceItem = event.message.size() * 5;
        tvMonthMoney.setText(event.message.size() + " Mon = " + priceItem + " TK");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceEvent(PriceEvent event) {
        // The total is rebuilt from scratch on each event. For example, ["15.0", "10.0"] gives
        // 25.0 and "Total: 25.0 TK". Each entry must parse as a float, or Float.valueOf throws
        // NumberFormatException.
        tp = 0.00;
        for (String prices : event.price
        ) {
            tp = tp + Float.valueOf(prices);
        }


        tvTotalBalance.setText("Total: " + tp + " TK");

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so registration stays balanced; EventBus throws if
        // the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop so that no event reaches the views once the fragment has
        // stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Fills the library's four field models and starts the payment through PayUsingSSLCommerz. The
     * result arrives through the listener: success with risk level "0" is reported to the server,
     * a risky success shows the risk title, and error codes become Snackbars.
     */
    private void doPay(double money) {
        // Use your Store ID and Password
        String user = "YOUR_STORE_ID";
        String pass = "YOUR_STORE_PASSWORD";

        // The amount is the text form of the double, so 25.0 becomes "25.0". getSaltString
        // supplies a fresh 10-character value on each call.
        MandatoryFieldModel mandatoryFieldModel = new MandatoryFieldModel(user, pass, String.valueOf(money), getSaltString(), "BDT", "LIVE", "bank_list");

        CustomerFieldModel customerFieldModel = new CustomerFieldModel("Customer Name", "Customer Email Address", "Customer Address 1", "Customer Address 2", "Customer City", "Customer State", "Customer Post Code", "Customer Country", " Customer Phone", "Customer Fax");

        ShippingFieldModel shippingFieldModel = new ShippingFieldModel("Shipping Name", "Shipping Address 1", "Shipping Address 2", "Shipping City", "Shipping State", "Shipping Post Code", "Shipping Country");

        //If you want to post some additional values
        AdditionalFieldModel additionalFieldModel = new AdditionalFieldModel();
        additionalFieldModel.setValueA("Value Option 1");
        additionalFieldModel.setValueB("Value Option 1");
        additionalFieldModel.setValueC("Value Option 1");
        additionalFieldModel.setValueD("Value Option 1");

        PayUsingSSLCommerz.getInstance().setData(getActivity(), mandatoryFieldModel, customerFieldModel, shippingFieldModel, additionalFieldModel, new OnPaymentResultListener() {
            @Override
            public void transactionSuccess(TransactionInfo transactionInfo) {
                // Shown while the transaction is reported to the server and hidden again by the
                // report's callbacks.
                progressBar.setVisibility(View.VISIBLE);

                // Only risk level "0" is reported to the server; any other level just shows the
                // risk title.
                if (transactionInfo.getRiskLevel().equals("0")) {
                    Log.d(TAG, "Transaction Successfully completed");
                    Log.d(TAG, "TranId: " + transactionInfo.getTranId());
                    Log.d(TAG, "BankTranId: " + transactionInfo.getBankTranId());
                    Log.d(TAG, "Amount: " + transactionInfo.getAmount());
                    Log.d(TAG, "Store Amount: " + transactionInfo.getStoreAmount());
                    Log.d(TAG, "Tran Date: " + transactionInfo.getTranDate());
                    Log.d(TAG, "Tran Status: " + transactionInfo.getStatus());
                    Log.d(TAG, "Card no: " + transactionInfo.getCardNo());
                    Log.d(TAG, "APIConnect: " + transactionInfo.getAPIConnect());
                    Log.d(TAG, "Base Fair: " + transactionInfo.getBaseFair());
                    Log.d(TAG, "CardBrand: " + transactionInfo.getCardBrand());
                    Log.d(TAG, "Card Type: " + transactionInfo.getCardType());
                    Log.d(TAG, "Value A: " + transactionInfo.getValueA());
                    Log.d(TAG, "Value B: " + transactionInfo.getValueB());
                    Log.d(TAG, "Value C: " + transactionInfo.getValueC());



                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // The member id comes from SharedPref, with "" as the default when none is
                    // stored.
                    builder.addFormDataPart("mid", SharedPref.read("mid", ""));
                    builder.addFormDataPart("transaction_id", transactionInfo.getTranId());
                    builder.addFormDataPart("bank_trans_id", transactionInfo.getBankTranId());
                    builder.addFormDataPart("total_paid", transactionInfo.getAmount());
                    builder.addFormDataPart("store_amount", transactionInfo.getStoreAmount());
                    builder.addFormDataPart("category", paymentType);
                    // If no months were chosen, category_details repeats the category name;
                    // otherwise it carries the selected months as text.
                    if (tvMonthMoney.getText().toString().equals("0 Mon = 0 TK") || tvMonthMoney.getText().toString().equals("0 Mon = 0.0 TK")) {
                        builder.addFormDataPart("category_details", paymentType);
                    } else {
                        builder.addFormDataPart("category_details", mSpinner.getSelectedItemsAsString());
                    }
                    builder.addFormDataPart("paid_by", transactionInfo.getCardType());
                    builder.addFormDataPart("trans_date", transactionInfo.getTranDate());

                    final MultipartBody requestBody = builder.build();

                    RetrofitClient.getInstance().getApi()
                            .createTransactionResponse(requestBody)
                            .enqueue(new Callback<TransactionResponse>() {
                                @Override
                                public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                                    // The progress bar is hidden and the Snackbar shown only for a
                                    // successful HTTP response.
                                    if (response.isSuccessful()) {
                                        progressBar.setVisibility(View.GONE);
                                        Snackbar.make(btnPayNow, "Transaction Successfully completed", Snackbar.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<TransactionResponse> call, Throwable t) {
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
                // Only logged; the user sees no message for this path.
                Log.e(TAG, "Transaction Fail. Session key : " + s);
            }

            @Override
            public void error(int i) {
                // Maps the listed library error codes to a log line and a long Snackbar. Any code
                // not listed is ignored silently.
                switch (i) {
                    case 1013:
                        Log.e(TAG, "User Cancel The Transaction");
                        Snackbar.make(btnPayNow, "User Cancel The Transaction", Snackbar.LENGTH_LONG).show();
                        break;

                    case 1012:
                        Log.e(TAG, "User Input Error");
                        Snackbar.make(btnPayNow, "User Input Error", Snackbar.LENGTH_LONG).show();
                        break;

                    case 1010:
                        Log.e(TAG, "Internet Connection Error");
                        Snackbar.make(btnPayNow, "Internet Connection Error", Snackbar.LENGTH_LONG).show();
                        break;

                    case 1011:
                        Log.e(TAG, "Data Parsing Error");
                        Snackbar.make(btnPayNow, "Data Parsing Error", Snackbar.LENGTH_LONG).show();
                        break;

                    case 2013:
                        Log.e(TAG, "Network Error");
                        Snackbar.make(btnPayNow, "Network Error", Snackbar.LENGTH_LONG).show();
                        break;

                    case 2012:
                        Log.e(TAG, "Server Error");
                        Snackbar.make(btnPayNow, "Server Error", Snackbar.LENGTH_LONG).show();
                        break;
                }

            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();

        Log.d("fragment", "onDestroy: PayNow");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("fragment", "onDestroy: PayNow");
    }

    /**
     * Builds a 10-character random string from 36 uppercase letters and digits, using a new Random
     * on each call.
     */
    public static String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder saltStr = new StringBuilder();
        Random rnd = new Random();
        while (saltStr.length() < 10) { // length of the random string.
            // nextFloat is in [0, 1), so the index is always 0 to 35; for example, 0.5 × 36 = 18
            // selects 'S'.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            saltStr.append(SALTCHARS.charAt(index));
        }
        return saltStr.toString();

    }


}
