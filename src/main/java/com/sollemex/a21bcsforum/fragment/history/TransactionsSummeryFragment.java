/*
 * Shows a member's per-category transaction summary as a list fetched from the server.
 * onCreateView binds the layout, shows progressBar3, attaches an adapter backed by
 * transSummeryModels and enqueues a multipart request carrying the stored member id. A successful
 * response clears the list, adds one row per Summery entry and passes the list to the adapter. An
 * error status or a failed call shows a toast instead, only while the fragment is still added.
 */
package com.sollemex.a21bcsforum.fragment.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollemex.a21bcsforum.R;
import com.sollemex.a21bcsforum.adapter.TransSummeryAdapter;
import com.sollemex.a21bcsforum.api.RetrofitClient;
import com.sollemex.a21bcsforum.model.TransSummeryModel;
import com.sollemex.a21bcsforum.model.transummery.Summery;
import com.sollemex.a21bcsforum.model.transummery.TransactionSummeryResponse;
import com.sollemex.a21bcsforum.util.SharedPref;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionsSummeryFragment extends Fragment {


    /**
     * Package-private so the generated binding class in this package can assign it directly.
     */
    @BindView(R.id.recyTranSummery)
    RecyclerView recyTranSummery;
    @BindView(R.id.progressBar3)
    ProgressBar progressBar3;

    private TransSummeryAdapter transSummeryAdapter;
    TransSummeryModel transSummeryModel1, transSummeryModel2, transSummeryModel3;
    /**
     * The same instance is given to the adapter's constructor and to addItems, and each successful
     * response clears and refills it in place.
     */
    private List<TransSummeryModel> transSummeryModels = new ArrayList<>();


    public TransactionsSummeryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_transations_summery, container, false);
        // Binds recyTranSummery and progressBar3; both are null before this call.
        ButterKnife.bind(this, view);

        // Initialised here, before the stored "mid" value is read below.
        SharedPref.init(getActivity());

        // Hidden in onFailure and after any response.
        progressBar3.setVisibility(View.VISIBLE);

        recyTranSummery.setLayoutManager(new LinearLayoutManager(getActivity()));
        transSummeryAdapter = new TransSummeryAdapter(getActivity(), transSummeryModels);
        recyTranSummery.setAdapter(transSummeryAdapter);


        MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // If no "mid" is stored, it is sent as an empty member_id.
        multipartBody.addFormDataPart("member_id", SharedPref.read("mid", ""));
        RetrofitClient.getInstance()
                .getApi()
                .getMemberTransctionSummery(multipartBody.build())
                .enqueue(new Callback<TransactionSummeryResponse>() {
                    @Override
                    public void onResponse(Call<TransactionSummeryResponse> call, Response<TransactionSummeryResponse> response) {

                        if (response.isSuccessful()) {
                            // A view built again fetches again, so the earlier rows go first.
                            transSummeryModels.clear();

                            if (!response.body().getSummery().isEmpty()) {

                                for (Summery summery : response.body().getSummery()) {

                                    // For example, a summary with 3 payments and a total single
                                    // amount of 1500 becomes "3 Times" and "-1500 TK", with the
                                    // category name used as both type and type text.
                                    transSummeryModels.add(new TransSummeryModel.Builder(summery.getCategoryName())
                                            .setTransTypeText(summery.getCategoryName())
                                            .setTransTimes(summery.getNumberOfPayment() + " Times")
                                            .setTransTotalAmount("-" + summery.getTotalSingleAmount() + " TK").build());

                                }
                            }
                            progressBar3.setVisibility(View.GONE);
                            // Unlike the history screen, addItems runs even when the summary is
                            // empty, and then receives the just-cleared list.
                            transSummeryAdapter.addItems(transSummeryModels);


                        } else {
                            progressBar3.setVisibility(View.GONE);
                            // isAdded guards getActivity, which can be null if the fragment has
                            // left its activity before the callback runs.
                            if (isAdded()) {
                                Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactionSummeryResponse> call, Throwable t) {
                        progressBar3.setVisibility(View.GONE);
                        // Shows the throwable's own message to the user, while the screen is still there.
                        if (isAdded()) {
                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


        // Returns before the request finishes; rows are added when the callback runs.
        return view;
    }


}
