/*
 * Full-screen dialog for picking a payment method for a chosen package and starting the payment.
 * The package arrives serialized in the arguments. When the view is created, the methods are
 * fetched from PayApi and the first is preselected; tapping a row moves the single selection. The
 * pay button sends the account, package sn and method code to PayApi.unionPay. On success it posts
 * a WebEntity on the EventBus, opens the returned URL and closes.
 */
package com.obneria.tom.module.pay.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obneria.tom.R;
import com.obneria.tom.account.SessionManager;
import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.response.BaseResponse;
import com.obneria.tom.api.PayApi;
import com.obneria.tom.module.pay.adapter.PayTypeAdapter;
import com.obneria.tom.model.entity.PackageEntity;
import com.obneria.tom.model.entity.PayTypeEntity;
import com.obneria.tom.model.entity.UnionPayEntity;
import com.obneria.tom.model.entity.WebEntity;
import com.obneria.tom.util.ClickDebounce;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 选择支付方式
 */

public class PayTypeDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    @BindView(R.id.tv_pay_price)
    TextView mTvPayPrice;
    @BindView(R.id.rv_pay_model)
    RecyclerView mRvPayModel;
    @BindView(R.id.tv_go_pay)
    TextView mTvGoPay;

    /**
     * Set in onCreate from the arguments; initViews and submitOrder read its price, symbol, sn and
     * name.
     */
    private PackageEntity packageEntity;
    private PayTypeAdapter adapter;
    /**
     * Stays null until a successful load or a row tap sets it; the pay click checks it before
     * submitting.
     */
    private PayTypeEntity selectedPayType;
    /**
     * Starts as an empty list so the adapter has data before the request returns. handleSuccess
     * replaces the reference with the response list, which the row-tap loop then walks.
     */
    private List<PayTypeEntity> payTypes = new ArrayList<>();

    public static PayTypeDialogFragment newInstance(PackageEntity packageEntity) {
        PayTypeDialogFragment fragment = new PayTypeDialogFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read back in onCreate.
        bundle.putSerializable("extra_paybean", packageEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            packageEntity = (PackageEntity) getArguments().getSerializable("extra_paybean");
        } else {
            // Without arguments the dialog dismisses itself, and packageEntity stays null.
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        View root = inflater.inflate(R.layout.dialog_pay, container, false);
        // Binding happens before initViews so the RecyclerView and price view fields are set by
        // the time it runs.
        ButterKnife.bind(this, root);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.reveal_five);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Match-parent width and height, zero decor padding and the background colour together
        // make the dialog fill the screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // getAttributes returns the same params object as lp, so this animation style is applied
        // by the setAttributes call below.
        dialogWindow.getAttributes().windowAnimations = R.style.dialogAnim;
        dialogWindow.setAttributes(lp);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(this);
        initViews();
        return root;
    }

    private void initViews() {
        adapter = new PayTypeAdapter(payTypes);
        mRvPayModel.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvPayModel.setAdapter(adapter);
        mRvPayModel.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // Sets select to true only at the tapped position and false everywhere else,
                // keeping exactly one row selected. For example, tapping row 2 of three clears
                // rows 0 and 1 and marks row 2.
                for (int i = 0; i < payTypes.size(); i++) {
                    if (i == position) {
                        payTypes.get(position).setSelect(true);
                    } else {
                        payTypes.get(i).setSelect(false);
                    }
                }
                selectedPayType = payTypes.get(position);
                // The qualified this is needed because the callback parameter named adapter hides
                // the field. A full refresh redraws every row's selection state.
                PayTypeDialogFragment.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        loadPayTypes();
        // The symbol and price are joined with no separator; for example, "$" and "9.99" give
        // "$9.99".
        mTvPayPrice.setText(packageEntity.getPriceSymbol() + packageEntity.getPrice());
    }

    private void loadPayTypes() {
        PayApi.getPayTypes(new ApiCallback<BaseResponse<List<PayTypeEntity>>>() {

            @Override
            public void handleSuccess(BaseResponse<List<PayTypeEntity>> response) {
                // The first method is selected by default; with an empty list none is, and the pay
                // button does nothing.
                payTypes = response.data;
                if (ObjectUtils.isNotEmpty(payTypes)) {
                    selectedPayType = payTypes.get(0);
                    payTypes.get(0).setSelect(true);
                }
                // Pushes the loaded list, with its first row preselected, into the adapter and
                // refreshes the rows.
                adapter.setNewData(payTypes);
            }

        },this);
    }

    @OnClick({R.id.iv_close, R.id.tv_go_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_go_pay:
                // A tap is ignored while ClickDebounce reports a double click, so a quick second
                // tap does not submit a second order.
                if (!ClickDebounce.isDoubleClick()) {
                    if (ObjectUtils.isNotEmpty(selectedPayType)) {
                        submitOrder();
                    }
                }
                break;
        }
    }

    private void submitOrder() {
        Map<String, String> params = new HashMap<>();
        // The request carries the account name from the session, the fixed origin "android", the
        // package sn and the chosen method code.
        params.put("account", SessionManager.getInstance().getUsername());
        params.put("origin", "android");
        params.put("pak_sn", packageEntity.getSn());
        params.put("pay_type", selectedPayType.getCode());
        PayApi.unionPay(params, new ApiCallback<BaseResponse<UnionPayEntity>>() {
            @Override
            public void handleSuccess(BaseResponse<UnionPayEntity> response) {
                // WebEntity carries the method name, the payment URL, the package name, the order
                // id and the current local time in the format year.month.day hour:minute.
                EventBus.getDefault().post(new WebEntity(selectedPayType.getName(),
                        response.data.getUrl(),
                        packageEntity.getmName(),
                        response.data.getOrderId(),
                        TimeUtils.millis2String(TimeUtils.getNowMills(), new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()))));
                // The same URL is opened with ACTION_VIEW, so whichever app handles it shows the
                // payment page; the dialog is dismissed after that.
                Uri uri = Uri.parse(response.data.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                dismiss();
            }
        }, this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes every back key event, both down and up, so back never closes the non-cancelable
        // dialog. Other keys return false and get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        } else {
            return false;
        }
    }
}
