/*
 * Lets the user pick a medicine from lists fetched from the server, with the "MedcineStyle" intent
 * extra choosing the mode: "1" shows a two-tab switch between usage types, while "2" and "3" each
 * show one list under its own header title. initViews reads the stored records into medicineNames,
 * wires four ListViews to their adapters and click listeners, then calls loadMedicines. That
 * method checks the network, shows a loading dialog and posts a request through fetchMedicines,
 * whose MedicineLoadCallback is given the style and type. Public fields and static accessors
 * expose the lists, adapters, dialogs and types to other classes. With no network, only the empty
 * view appears.
 */
package com.telnotro.medicalapp.ui.mind;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.AppDialog;
import unnamed.PressureMedicineAdapter;
import unnamed.CommonMedicineClickListener;
import unnamed.DialogBuilder;
import unnamed.MedicineDismissClickListener;
import unnamed.FilterMedicineAdapter;
import unnamed.HistoryMedicineClickListener;
import unnamed.HttpHelper;
import unnamed.ListMedicineClickListener;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.MedicineAdapter;
import unnamed.MedicineLoadCallback;
import unnamed.MedicineLoadTask;
import unnamed.MindRecord;
import unnamed.RecordDao;
import unnamed.RecordDaoImpl;
import com.loopj.android.http.RequestParams;
import unnamed.SearchMedicineAdapter;
import unnamed.SearchMedicineClickListener;

public class SelectMedicineActivity extends BaseActivity implements View.OnTouchListener {


    /**
     * Backing list for medicineAdapter on ListView02, the right tab of style "1".
     */
    public ArrayList medicineItems;
    /**
     * Backing list for usageAdapter on ListView01, the left tab of style "1".
     */
    public ArrayList usageItems;
    /**
     * Backing list for bloodFatAdapter on ListView03, the list used by style "3".
     */
    public ArrayList bloodFatItems;
    /**
     * Backing list for bloodPressureAdapter on ListView04, the list used by style "2".
     */
    public ArrayList bloodPressureItems;
    public MedicineAdapter bloodFatAdapter;
    public PressureMedicineAdapter bloodPressureAdapter;
    public SearchMedicineAdapter medicineAdapter;
    public FilterMedicineAdapter usageAdapter;
    ListView bloodFatListView;
    ListView bloodPressureListView;
    public ListView medicineListView;
    public ListView usageListView;
    public RelativeLayout emptyView;
    private ImageButton leftButton;
    private ImageButton rightButton;
    LinearLayout navigationLayout;
    private String medicineStyle;
    /**
     * Holds the first line of each stored record's content, in the same order as medicines while
     * every record parses.
     */
    public List medicineNames;
    public List medicines;
    /**
     * Usage type sent for the right tab of style "1"; it is 0 from the constructor.
     */
    private int otherUsageType;
    /**
     * Usage type sent for the left tab of style "1" and on first load; it is 1 from the
     * constructor.
     */
    private int usageType;
    private Dialog loadingDialog;
    private AppDialog messageDialog;
    RecordDao medicineStore;
    /**
     * MindListActivity sets this to true before opening a reminder for editing; this class only
     * declares it.
     */
    public static boolean fromMindList = false;

    public SelectMedicineActivity()
    {
        usageType = 1;
        otherUsageType = 0;
        medicines = null;
    }

    /**
     * With no network, only the empty view is shown and nothing is requested. For style "1", a
     * matching type hides nothing and shows the switch.
     */
    private void loadMedicines(int type, String style)
    {
        // In style "1", type usageType fetches on every call, but type otherUsageType fetches only
        // while medicineItems is empty, so reopening the right tab reuses rows already loaded. A
        // type matching neither does nothing beyond showing the switch.
        if(style.equals("1"))
        {
            navigationLayout.setVisibility(View.VISIBLE);
            if(type == usageType)
            {
                if(LoginChecker.isNetworkAvailable(this))
                {
                    showLoading();
                    fetchMedicines(type, style);
                    // setItems is given the same usageItems object that initViews handed to this
                    // adapter.
                    usageAdapter.setItems(usageItems);
                    usageListView.invalidate();
                } else
                {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else
            if(type == otherUsageType && medicineItems.size() == 0)
                if(LoginChecker.isNetworkAvailable(this))
                {
                    showLoading();
                    fetchMedicines(type, style);
                    medicineAdapter.setItems(medicineItems);
                    medicineListView.invalidate();
                } else
                {
                    emptyView.setVisibility(View.VISIBLE);
                }
        } else
        if(style.equals("2"))
        {
            // Styles "2" and "3" hide the tab switch and fetch on every call while the network is
            // available.
            navigationLayout.setVisibility(View.GONE);
            if(LoginChecker.isNetworkAvailable(this))
            {
                showLoading();
                fetchMedicines(type, style);
                bloodPressureAdapter.setItems(bloodPressureItems);
                bloodPressureListView.invalidate();
            } else
            {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else
        if(style.equals("3"))
        {
            navigationLayout.setVisibility(View.GONE); 
            if(LoginChecker.isNetworkAvailable(this))
            {
                showLoading();
                fetchMedicines(type, style);
                bloodFatAdapter.setItems(bloodFatItems);
                bloodFatListView.invalidate();
            } else
            {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the dialog without showing it and stores it in messageDialog, replacing any earlier
     * one; other code reaches it through getMessageDialog.
     */
    private void createDuplicateDialog()
    {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle("\u63D0\u793A");
        builder.setMessage("\u8BE5\u836F\u7269\u5DF2\u7ECF\u6DFB\u52A0\u63D0\u9192\n\u8BF7\u5230\u6211\u7684\u7528\u836F\u63D0\u9192\u4E2D\u4FEE\u6539");
        builder.setConfirmButton("\u786E\u8BA4", new MedicineDismissClickListener(this));
        messageDialog = builder.create();
    }

    private void fetchMedicines(int type, String style)
    {
        RequestParams params = new RequestParams();
        // usageType is sent only for style "1"; medlinkType is always the style. For example,
        // style "1" with type 0 sends usageType=0 and medlinkType=1, while style "2" sends only
        // medlinkType=2.
        if(style.equals("1"))
            params.put("usageType", String.valueOf(type));
        params.put("medlinkType", style);
        // The callback receives this request's style and type along with the activity.
        HttpHelper.postWithUid(ApiConfig.url10205, params, new MedicineLoadCallback(this, style, type), null);
    }

    private void showLoading()
    {
        // Each call stores a new dialog in loadingDialog, and getLoadingDialog gives other classes
        // that instance.
        loadingDialog = LoadingDialog.show(this, "\u8BF7\u6C42\u6570\u636E\u4E2D,\u8BF7\u7A0D\u540E");
        loadingDialog.show();
    }

    /**
     * These static methods give other classes access to private members of an activity instance.
     */
    public static void createDuplicateDialog(SelectMedicineActivity activity)
    {
        activity.createDuplicateDialog();
    }

    public static AppDialog getMessageDialog(SelectMedicineActivity activity)
    {
        return activity.messageDialog;
    }

    public static Dialog getLoadingDialog(SelectMedicineActivity activity)
    {
        return activity.loadingDialog;
    }

    public static int getOtherUsageType(SelectMedicineActivity activity)
    {
        return activity.otherUsageType;
    }

    public static int getUsageType(SelectMedicineActivity activity)
    {
        return activity.usageType;
    }

    public static String getMedicineStyle(SelectMedicineActivity activity)
    {
        return activity.medicineStyle;
    }

    public static void loadMedicines(SelectMedicineActivity activity, int type, String style)
    {
        activity.loadMedicines(type, style);
    }

    /**
     * Called from onCreate after setContentView and initHeaderViews, because it looks up views and
     * sets the header title.
     */
    public void initViews()
    {
        try
        {
            // If loadAll throws, medicines and medicineNames stay null; a later failure leaves
            // medicineNames holding the names collected so far.
            medicineStore = new RecordDaoImpl();
            medicines = medicineStore.loadAll(this);
            medicineNames = new ArrayList();
            // keep only the first line of each stored record
            for(int i = 0; i < medicines.size(); i++)
            {
                // For example, content "Aspirin\n08:00" yields "Aspirin". Content with no newline
                // makes indexOf return -1, so substring throws, the catch below prints it, and the
                // loop stops.
                medicineNames.add(((MindRecord)medicines.get(i)).getContent().substring(0, ((MindRecord)medicines.get(i)).getContent().indexOf("\n")));
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        emptyView = (RelativeLayout)findViewById(R.id.none_layout);
        usageItems = new ArrayList();
        usageListView = (ListView)findViewById(R.id.ListView01);
        usageAdapter = new FilterMedicineAdapter(this, usageItems);
        usageListView.setAdapter(usageAdapter);
        medicineItems = new ArrayList();
        medicineListView = (ListView)findViewById(R.id.ListView02);
        medicineAdapter = new SearchMedicineAdapter(this, medicineItems);
        medicineListView.setAdapter(medicineAdapter);
        bloodFatItems = new ArrayList();
        bloodFatListView = (ListView)findViewById(R.id.ListView03);
        bloodFatAdapter = new MedicineAdapter(this, bloodFatItems);
        bloodFatListView.setAdapter(bloodFatAdapter);
        bloodPressureItems = new ArrayList();
        bloodPressureListView = (ListView)findViewById(R.id.ListView04);
        bloodPressureAdapter = new PressureMedicineAdapter(this, bloodPressureItems);
        bloodPressureListView.setAdapter(bloodPressureAdapter);
        navigationLayout = (LinearLayout)findViewById(R.id.medicine_navigation);
        leftButton = (ImageButton)findViewById(R.id.navigation_left);
        rightButton = (ImageButton)findViewById(R.id.navigation_right);
        // Each tab button gets the touch listener, which swaps backgrounds, and the click
        // listener, which switches lists; onTouch returns false, so clicks still arrive.
        leftButton.setOnTouchListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnTouchListener(this);
        rightButton.setOnClickListener(this);
        usageListView.setOnItemClickListener(new ListMedicineClickListener(this));
        medicineListView.setOnItemClickListener(new SearchMedicineClickListener(this));
        bloodFatListView.setOnItemClickListener(new CommonMedicineClickListener(this));
        bloodPressureListView.setOnItemClickListener(new HistoryMedicineClickListener(this));
        Intent intent = getIntent();
        if(intent != null)
            medicineStyle = intent.getStringExtra("MedcineStyle");
        if(medicineStyle.equals("1"))
            loadMedicines(usageType, medicineStyle);
        else
        if(medicineStyle.equals("2"))
        {
            setHeaderTitle(R.string.blood_pressure_title);
            // Styles "2" and "3" pass -2 and -3 as the type; fetchMedicines sends no usageType for
            // them, so the type reaches only the callback.
            loadMedicines(-2, medicineStyle);
        } else
        if(medicineStyle.equals("3"))
        {
            setHeaderTitle(R.string.blood_fat_title);
            loadMedicines(-3, medicineStyle);
        }
    }

    @Override
    public void exitActivity()
    {
        finish();
    }

    @Override
    public void onClick(View view)
    {
        // The left tab only swaps visibility and never reloads; the right tab also calls
        // loadMedicines, which fetches only while medicineItems is empty.
        if(view == leftButton)
        {
            usageListView.setVisibility(View.VISIBLE);
            medicineListView.setVisibility(View.GONE);
        } else
        if(view == rightButton)
        {
            usageListView.setVisibility(View.GONE);
            medicineListView.setVisibility(View.VISIBLE);
            loadMedicines(otherUsageType, medicineStyle);
        } else
        if(view.getId() == R.id.refresh_button)
            if(LoginChecker.isNetworkAvailable(this))
                (new Handler()).post(new MedicineLoadTask(this));
            else
                showToast("\u5F53\u524D\u7F51\u7EDC\u4E0D\u53EF\u7528\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_medisine);
        initHeaderViews();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back only finishes, and every key returns false.
        if(keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch(view.getId())
        {
        case R.id.navigation_left:
            // The backgrounds change only when the finger lifts.
            if(event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() == MotionEvent.ACTION_UP)
            {
                rightButton.setBackgroundResource(R.drawable.navigation_right);
                leftButton.setBackgroundResource(R.drawable.navigation_down_left);
            }
            break;

        case R.id.navigation_right:
            if(event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() == MotionEvent.ACTION_UP)
            {
                rightButton.setBackgroundResource(R.drawable.navigation_down_right);
                leftButton.setBackgroundResource(R.drawable.navigation_left);
            }
            break;

        default:
            break;
        }
        // Returning false leaves the event unconsumed, so the button's onClick still runs after
        // the background swap.
        return false;
    }
}
