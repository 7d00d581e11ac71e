/*
 * Shows a member's transaction history as a scrolling list fetched from the server. onCreateView
 * inflates and binds the layout, shows the spinner and attaches an adapter backed by
 * transHistModels. It then enqueues an asynchronous multipart request carrying the stored member
 * id. A successful response clears the list, refills it with one row per History entry and hands
 * it to the adapter. An error status or a failed call shows a toast instead, but only while the
 * fragment is still added.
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
import com.sollemex.a21bcsforum.adapter.TransHistoryAdapter;
import com.sollemex.a21bcsforum.api.RetrofitClient;
import com.sollemex.a21bcsforum.model.TransHistModel;
import com.sollemex.a21bcsforum.model.tranhistory.History;
import com.sollemex.a21bcsforum.model.tranhistory.TransactionHistoryResponse;
import com.sollemex.a21bcsforum.util.SharedPref;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionHistoryFragment extends Fragment {

    /**
     * Package-private rather than private because the generated binding class in this package
     * assigns it directly.
     */
    @BindView(R.id.recytranHistory)
    RecyclerView recytranHistory;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private TransHistoryAdapter transHistoryAdapter;

    /**
     * Shared with the adapter: the same instance goes to its constructor and to addItems, and each
     * successful response clears and refills it in place.
     */
    private List<TransHistModel> transHistModels = new ArrayList<>();
    private TransHistModel transHistModel1, transHistModel2, transHistModel3;


    public TransactionHistoryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        // Must run before the bound fields are used below; until then recytranHistory and
        // progressBar are null.
        ButterKnife.bind(this, view);

        // Initialised here, before the stored "mid" value is read below.
        SharedPref.init(getActivity());

        // Hidden again in onFailure and after any response.
        progressBar.setVisibility(View.VISIBLE);

        recytranHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts on the empty list, so the screen shows no rows until a response fills
        // it.
        transHistoryAdapter = new TransHistoryAdapter(getActivity(), transHistModels);
        recytranHistory.setAdapter(transHistoryAdapter);

        MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // If no "mid" is stored, the request sends an empty member_id.
        multipartBody.addFormDataPart("member_id", SharedPref.read("mid", ""));
        RetrofitClient.getInstance()
                .getApi()
                .getMemberTransctionHistory(multipartBody.build())
                .enqueue(new Callback<TransactionHistoryResponse>() {
                    @Override
                    public void onResponse(Call<TransactionHistoryResponse> call, Response<TransactionHistoryResponse> response) {

                        if (response.isSuccessful()) {
                            // A view built again fetches again, so the earlier rows go first.
                            transHistModels.clear();

                            // With an empty history the cleared list is never passed to the
                            // adapter.
                            if (!response.body().getHistory().isEmpty()) {

                                for (History history : response.body().getHistory()) {

                                    // The category name serves as both the builder's type and the
                                    // row's type text. For example, a transaction id 42 with a
                                    // single amount 500 gives "Tans ID: 42" and "-500 TK".
                                    transHistModels.add(new TransHistModel.Builder(history.getCategoryName())
                                            .setTransTypeText(history.getCategoryName())
                                            .setTransId("Tans ID: " + history.getTransactionId())
                                            .setTransAmount("-" + history.getSingleAmount() + " TK").build());

                                }

                                transHistoryAdapter.addItems(transHistModels);

                            }

                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            // isAdded guards getActivity, which can be null if the fragment has
                            // left its activity before the callback runs.
                            if (isAdded()) {
                                Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactionHistoryResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        // Shows the throwable's own message to the user, while the screen is still there.
                        if (isAdded()) {
                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // Returns at once; rows appear later, when the enqueued call completes.
        return view;
    }


}
