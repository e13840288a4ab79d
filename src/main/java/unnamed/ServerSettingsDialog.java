/*
 * Lets the user choose which server the agent uses, and share the debug token. onCreate fetches
 * the repository, onCreateView inflates the layout, and onViewCreated binds the views and click
 * handlers. onActivityCreated then reads the stored address, checks the matching radio button and
 * enables the address field only for a custom address. Save turns the checked button into an
 * address and passes it to the repository's configure before dismissing. Share sends the token as
 * plain text through a chooser.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.DialogFragment;

import com.pelridor.smartagent.R;

public class ServerSettingsDialog extends DialogFragment {
    public TextView serverAddressField;
    public AppCompatRadioButton qaRadio;
    public AppCompatRadioButton customRadio;
    public AppCompatRadioButton productionRadio;
    public RadioGroup radioGroup;
    public TextView tokenDateField;
    /**
     * Starts as the stored address; saveServerSettings overwrites it from the checked button.
     */
    public String serverUrl;
    /**
     * Set in onCreate and read in onActivityCreated and saveServerSettings, so both rely on
     * onCreate having run first.
     */
    public AgentRepository settings;

    private void onSaveClicked(View view) {
        saveServerSettings();

    }

    public final void onShareClicked(View view) {
        shareToken();

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the stored token update date after a fixed label.
        tokenDateField.setText("Token date : " + AuthPreferences.getInstance(getContext()).getTokenUpdateDate());
        this.serverUrl = settings.getServerAddress();


        // With no stored address, no button is checked, but the listener below is still installed.
        if (serverUrl != null) {
            switch (serverUrl) {
                case "https://prod.server.example": {
                    productionRadio.setChecked(true);
                    serverAddressField.setEnabled(false);
                }
                break;
                case "https://preprod.server.example": {
                    qaRadio.setChecked(true);
                    serverAddressField.setEnabled(false);
                }
                break;
                // Any address other than the two known ones counts as custom, so the field is
                // enabled and prefilled with it.
                default: {
                    customRadio.setChecked(true);
                    serverAddressField.setEnabled(true);
                    serverAddressField.setText(serverUrl);
                }
            }
        }
        // Registered after the setChecked calls above, so restoring the stored choice does not
        // fire onServerChecked; the field state was set directly instead.
        radioGroup.setOnCheckedChangeListener(this::onServerChecked);
    }

    public void shareToken() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Token");
            // The debug token itself becomes the message body.
            sendIntent.putExtra(Intent.EXTRA_TEXT, AuthPreferences.getInstance(requireContext()).getDebugToken());
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(sendIntent, "Send mail"));
        } catch (Throwable e) {
            // Any failure is printed and swallowed, and the dialog stays open.
            e.printStackTrace();
        }
    }

    @SuppressLint("NonConstantResourceId")
    public void saveServerSettings() {

        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.server_qa: {
                serverUrl = "https://preprod.server.example";
            }
            break;
            case R.id.server_production: {
                serverUrl = "https://prod.server.example";
            }
            break;
            case R.id.server_custom: {
                serverUrl = serverAddressField.getText().toString();
                if (!serverUrl.startsWith("http")) {
                    serverUrl = "http://" + serverUrl;
                }
            }
            break;
            // With no known button checked, serverUrl keeps the value loaded in onActivityCreated,
            // which is null if nothing was stored.
            default:
                break;
        }
        // The repository gets the chosen address before the dialog closes.
        settings.configure(requireContext(), serverUrl);
        this.dismiss();
    }

    public final void onServerChecked(RadioGroup group, int checkedId) {
        // The address field is editable only while the custom button is checked.
        serverAddressField.setEnabled(R.id.server_custom == checkedId);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppDependencies.getAgentRepository();
        // setStyle must run before the dialog is created, so it is set here in onCreate.
        setStyle(STYLE_NORMAL, R.style.Agent_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_server_settings, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        qaRadio = view.findViewById(R.id.server_qa);
        customRadio = view.findViewById(R.id.server_custom);
        radioGroup = view.findViewById(R.id.radio_group);
        serverAddressField = view.findViewById(R.id.server_address);
        tokenDateField = view.findViewById(R.id.token_update_date);
        productionRadio = view.findViewById(R.id.server_production);
        view.findViewById(R.id.save).setOnClickListener(this::onSaveClicked);
        view.findViewById(R.id.share_token).setOnClickListener(this::onShareClicked);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(R.string.server_settings);
        return dialog;
    }
}
