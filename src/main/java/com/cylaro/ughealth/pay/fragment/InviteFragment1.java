/*
 * Shows the user's invite code and two actions: a rules link that opens InviteRulesA, and an
 * invite button that passes the access token to ShareUtil.getShareInfo. The code comes from
 * outside through setICode and is written into the view in onStart, so it must be set before the
 * fragment starts.
 */
package com.cylaro.ughealth.pay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.pay.activity.InviteRulesA;
import com.cylaro.ughealth.utils.ShareUtil;

public class InviteFragment1 extends Fragment {
    private TextView inviteCode;
    private TextView inviteTv;
    private TextView rulesTv;

    private String iCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite1, null);
        inviteCode = (TextView) view.findViewById(R.id.inviteCode);
        inviteTv = (TextView) view.findViewById(R.id.inviteTv);
        rulesTv = (TextView) view.findViewById(R.id.rulesTv);
        return view;
    }

    /**
     * If this is never called, iCode stays null and string concatenation renders the label as
     * "邀请码null".
     */
    public void setICode(String code) {
        this.iCode = code;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rewritten on every start, so a code set after the first start appears the next time the
        // fragment starts.
        inviteCode.setText("邀请码" + iCode);

        rulesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), InviteRulesA.class);
                startActivity(intent);
            }
        });

        inviteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtil.getShareInfo(getActivity(), MyApp.getAccesstoken());
            }
        });
    }
}
