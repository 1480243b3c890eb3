/*
 * Shows the user's invite offer and invite code from PrefUtils and lets the user send the invite
 * message through one of three apps. Each of the three option text views uses this fragment as its
 * click listener. onClick checks with PackageUtils that the target package is installed, then
 * starts an ACTION_SEND text/plain intent limited to that package, or shows a toast. The fragment
 * is registered on SBus from onCreateView to onDestroyView.
 */
package taxi.sixcrore.customer.view.fragments.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.PackageUtils;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.utils.UIUtils;

/**
 * A simple {@link Fragment} subclass that lets the user share the invite code.
 */
public class ShareandEarnFragment extends Fragment implements View.OnClickListener {

    public ShareandEarnFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each rebuilt view registers again.
        SBus.INST.register(this);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View myReferView = inflater.inflate(R.layout.fragment_refer_to_earn, container, false);
        TextView textViewHead = (TextView) myReferView.findViewById(R.id.invite);
        TextView textInviteMsg = (TextView) myReferView.findViewById(R.id.invite_msg);
        TextView textCode = (TextView) myReferView.findViewById(R.id.invite_refer_code);
        TextView textSms = (TextView) myReferView.findViewById(R.id.invite_sms_txt);
        TextView textWatsapp = (TextView) myReferView.findViewById(R.id.invite_watsapp_txt);
        TextView textEmail = (TextView) myReferView.findViewById(R.id.invite_email_text);
        // Only these three views use this listener; onClick tells them apart by view id.
        textSms.setOnClickListener(this);
        textWatsapp.setOnClickListener(this);
        textEmail.setOnClickListener(this);
        // Offer and code are read from preferences each time the view is built, so changed values
        // appear on the next rebuild.
        textInviteMsg.setText(PrefUtils.getInviteOffer());
        textCode.setText(PrefUtils.getInviteCode());

        textSms.setTypeface(TypefaceUtil.robotoFont(getActivity()));
        textWatsapp.setTypeface(TypefaceUtil.robotoFont(getActivity()));
        textEmail.setTypeface(TypefaceUtil.robotoFont(getActivity()));
        textInviteMsg.setTypeface(TypefaceUtil.robotoBlack(getActivity()));
        textCode.setTypeface(TypefaceUtil.robotoBold(getActivity()));
        // Each view gets its font from TypefaceUtil, with heavier faces for the offer and the
        // code.
        textViewHead.setTypeface(TypefaceUtil.robotoFont(getActivity()));

        return myReferView;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.invite_sms_txt:
                try {
                    // Either of the two messaging packages counts as installed for the check
                    // below.
                    boolean msgsmsPck = PackageUtils.appInstalledOrNot(getActivity(), "com.android.mms");
                    boolean msgsmsPcks = PackageUtils.appInstalledOrNot(getActivity(), "com.htc.sense.mms");

                    if (msgsmsPck || msgsmsPcks) {
                        System.out.println("App already installed om your phone");
                        // setPackage limits ACTION_SEND to one app. If that package has no
                        // matching activity, startActivity throws ActivityNotFoundException, and
                        // the catch turns that into a toast.
                        Intent intentsms = new Intent(Intent.ACTION_SEND);
                        intentsms.setType("text/plain");
                        intentsms.setPackage("com.android.mms");
                        // The shared text is getInviteMessage(), not the offer text shown on
                        // screen.
                        intentsms.putExtra(Intent.EXTRA_TEXT, PrefUtils.getInviteMessage());
                        startActivity(intentsms);

                    } else {
                        UIUtils.displayToast("App option not possible in your phone", getActivity());
                        System.out.println("App is not installed om your phone");
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "MMS option not possible in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.invite_watsapp_txt:
                try {
                    // Same install check, then a text/plain send limited to this one package.
                    boolean isAppInstalled = PackageUtils.appInstalledOrNot(getActivity(), "com.whatsapp");



                    if (isAppInstalled) {
                        System.out.println("App already installed om your phone");
                        Intent intentwhatsapp = new Intent(Intent.ACTION_SEND);
                        intentwhatsapp.setType("text/plain");
                        intentwhatsapp.setPackage("com.whatsapp");
                        intentwhatsapp.putExtra(Intent.EXTRA_TEXT, PrefUtils.getInviteMessage());
                        startActivity(intentwhatsapp);

                    } else {
                        UIUtils.displayToast("WhatsApp not installed your phone", getActivity());
                        System.out.println("App is not installed om your phone");
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "WhatsApp not installed your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.invite_email_text:
                // Unlike the other two cases, a failure here is only printed, with no toast shown
                // to the user.
                try {
                    boolean isAppInstalled = PackageUtils.appInstalledOrNot(getActivity(), "com.google.android.gm");
                    if (isAppInstalled) {
                        System.out.println("App already installed om your phone");
                        Intent intentwhatsapp = new Intent(Intent.ACTION_SEND);
                        intentwhatsapp.setType("text/plain");
                        intentwhatsapp.setPackage("com.google.android.gm");
                        intentwhatsapp.putExtra(Intent.EXTRA_TEXT, PrefUtils.getInviteMessage());
                        startActivity(intentwhatsapp);

                    } else {
                        UIUtils.displayToast("gmail not installed your phone", getActivity());
                        System.out.println("App is not installed om your phone");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        SBus.INST.unRegister(this);
    }
}
