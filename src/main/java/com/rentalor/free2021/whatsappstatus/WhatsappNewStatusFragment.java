/*
 * Shows a three-column grid of status files for one app key and list type. For the "whatsapp" and
 * "whatsappb" keys, the status list is read from a document tree the user picks. The access button
 * opens the system folder picker, and onActivityResult checks the picked Uri, persists its grant,
 * stores it in folderPrefs and calls loadStatuses, which lists it through getStatusDocuments. The
 * saved list (type 1) is read from a plain directory by setStatusData and loadStatusFiles. setType
 * and setAppKey must run before onViewCreated, which builds the adapter over the shared statuses
 * list and chooses the loader.
 */
package com.rentalor.free2021.whatsappstatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rentalor.free2021.R;
import com.rentalor.free2021.download.WhatsAppStatusAdapter;
import com.rentalor.free2021.model.ModelWhatsAppStatus;
import com.rentalor.free2021.utility.BackgroundTask;
import com.rentalor.free2021.utility.AdManager;
import com.rentalor.free2021.utility.ShareUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Instances come from the no-argument constructor and are then configured with setType and
 * setAppKey, directly or through newInstance; appKey can also come from the fragment arguments
 * under the key "what".
 */
public class WhatsappNewStatusFragment extends Fragment {

    /**
     * Inflated layout root; initViews and every view lookup go through it, so onCreateView must
     * set it first.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private TextView errorText;
    /**
     * Opens the folder-choice dialog; loadStatuses hides it, and it is shown again when no stored
     * Uri exists or the picked folder is rejected.
     */
    private View accessButton;
    /**
     * Shown only while the saved list has a selection; clicking it deletes that selection and
     * reloads the list.
     */
    FloatingActionButton fab;
/**
 * Current grid adapter; loadStatuses and the requestCode 10 branch replace it, while setStatusData
 * and loadStatusFiles only notify whichever instance is current.
 */
private WhatsAppStatusAdapter adapter;
    /**
     * Type value of the saved-status list; when type equals it, the selection listener is attached
     * and the saved folder is read from disk.
     */
    private int savedType = 1;
    /**
     * Type value for statuses read from the app's own status folder (not saved ones)
     */
    private int statusType = 0;

    /**
     * Backing list handed to the adapter. loadStatusFiles refills this same instance, while
     * loadStatuses and onActivityResult assign a new list and then build a new adapter around it.
     */
    private ArrayList<ModelWhatsAppStatus> statuses = new ArrayList<>();
    /**
     * Stores the picked tree Uri strings per key; it is created in onViewCreated, so
     * getStatusDocuments and onActivityResult depend on that having run.
     */
    AdManager folderPrefs;
    /**
     * List type: 0 reads the app's status folder and 1 the saved folder; it is compared with
     * statusType and savedType.
     */
    private int type = 0;
    /**
     * Selects folder and filter: "whatsapp" and "whatsappb" use tree Uris, "mojapp.in" only a
     * direct path, and for the saved list it names the subfolder and the text every kept file name
     * must contain.
     */
    private String appKey = "";
    /**
     * Fragments need a public no-argument constructor so the system can recreate them;
     * configuration goes through the setters instead.
     */
    public WhatsappNewStatusFragment() {
        // Required empty public constructor

    }

    /**
     * Looks up the views in rootView and wires the two buttons; it must run after inflation and
     * before onViewCreated uses recyclerView.
     */
    private void initViews() {
        accessButton = rootView.findViewById(R.id.sAccessBtn);
        fab = rootView.findViewById(R.id.add_fab);
        errorText = rootView.findViewById(R.id.txtError);
        recyclerView = rootView.findViewById(R.id.recyclerNewStatus);
        swipeRefresh = rootView.findViewById(R.id.swipeToRefreshStatus);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the selected items and reloads the saved list; the fab is hidden because
                // the selection no longer exists.
                reloadStatuses();
                hideFab();
            }
        });
        accessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StorageManager storageManager = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
                // Starts with the standard folder and switches only for "whatsappb", so any other
                // key keeps the standard folder name.
                String folderName = ShareUtils.getWhatsAppStatusFolder();
                if (appKey.equals("whatsapp")) {
                    folderName = ShareUtils.getWhatsAppStatusFolder();
                }
                else if (appKey.equals("whatsappb")) {
                    folderName = ShareUtils.getWhatsAppBusinessStatusFolder();
                }
                // On Android 10 and later, the picker intent comes from the primary storage volume
                // and the dialog names the folder under Android > media; older versions build the
                // initial Uri by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String message = appKey.equals("whatsapp") ? " Android > media > com.whatsapp > WhatsApp > Media > .Statuses" : " Android > media > com.whatsapp.w4b > WhatsApp Business > Media > .Statuses";
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle("Select Folder");
                    builder.setMessage("Please select " + message + " Folder on next screen.");
                    final String initialFolder = folderName;
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
                            StringBuilder stringBuilder = new StringBuilder();
                            // createOpenDocumentTreeIntent supplies a root Uri in
                            // EXTRA_INITIAL_URI. Replacing /root/ with /document/ and appending
                            // %3A (an encoded colon) plus the folder turns it into a document Uri
                            // inside the volume: a root of .../root/primary with folder F becomes
                            // .../document/primary%3AF, which the picker opens first.
                            stringBuilder.append(intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString().replace("/root/", "/document/"));
                            stringBuilder.append("%3A");
                            stringBuilder.append(initialFolder);
                            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(stringBuilder.toString()));
                            // Read and write grants are both requested because getStatusDocuments
                            // lists the tree only when canRead and canWrite both hold.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            }
                            // The persistable flag is needed for takePersistableUriPermission to
                            // succeed when the result comes back.
                            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                            // The result arrives in onActivityResult under folderRequestCode
                            // (101), where the picked Uri is checked before it is stored.
                            startActivityForResult(intent, folderRequestCode);
                        }
                    });
                    builder.show();
                } else {
                    String folderPath = appKey.equals("whatsapp") ? " WhatsApp > Media > .Statuses" : " WhatsApp Business > Media > .Statuses";
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle("Select Folder");
                    builder.setMessage("Please select " + folderPath + " Folder on next screen.");
                    final String initialFolder = folderName;
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Below Android 10 the tree intent is built directly, and the initial
                            // document Uri is formed from the primary external storage provider
                            // plus the encoded colon and folder path.
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3A" + initialFolder);
                            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            }
                            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                            startActivityForResult(intent, folderRequestCode);
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * Must be called before onViewCreated, which decides the adapter, the loader and the selection
     * listener from this value.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Lists the stored tree Uri through getStatusDocuments and skips .nomedia entries. After a
     * one-second delay it swaps in a new adapter over the fresh list, or shows the error text when
     * the list is empty.
     */
    private void loadStatuses() {
        new BackgroundTask<Object, Object>() {
            DocumentFile[] documentFiles;
            @Override
            public Object doInBackground(Object... voids) {
                documentFiles = null;
                // A new list is assigned rather than cleared, so the adapter built earlier keeps
                // the old list until onPostExecute replaces that adapter.
                statuses = new ArrayList<>();
                documentFiles = getStatusDocuments();
                // getStatusDocuments returns an empty array rather than null on failure, so this
                // loop then does nothing.
                for (int i = 0; i <= documentFiles.length - 1; i++) {
                    Log.e("WhatsappNewStatusFra", "doInBackground: documentFileArr.length" + documentFiles.length);
                    Log.e("WhatsappNewStatusFra", "doInBackground: " + documentFiles[i].getUri().toString());
                    if (!documentFiles[i].getUri().toString().contains(".nomedia")) {
                        ModelWhatsAppStatus status = new ModelWhatsAppStatus(WhatsAppStatusAdapter.itemViewType);
                        String downloadedFilePath = documentFiles[i].getUri().toString();
                        status.setFilePath(downloadedFilePath);
                        // Each kept entry gets its index in the list as its item position; with
                        // entries a, .nomedia, b, the positions are 0 and 1.
                        status.setItemPos(statuses.size());
                        statuses.add(status);
                    }
                }
                Log.e("WhatsappNewStatusFra", "doInBackground: documentFileArr.length" + documentFiles.length);
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                // The no-argument Handler posts to the current thread's looper, and the grid is
                // filled 1000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached during the delay, and requireContext
                        // below would throw in that case.
                        if (getActivity() == null) {
                            return;
                        }
                        if (statuses == null || statuses.isEmpty()) {
                            errorText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            return;
                        }
                        adapter = new WhatsAppStatusAdapter(requireContext(), statuses, type, appKey);
                        recyclerView.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.GONE);
                        recyclerView.setAdapter(adapter);
                        // Three columns with each item spanning one, so items 0–2 fill the first
                        // row and item 3 starts the second.
                        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                        recyclerView.setLayoutManager(layoutManager);
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return 1;
                            }
                        });
                        // Only the saved list has selection, so only there does the fab follow the
                        // selection state.
                        if (type == savedType) {
                            adapter.setSelectionListener(new WhatsAppStatusAdapter.OnSelectionChangeListener() {
                                @Override
                                public void onSelectionChanged(boolean isSelected) {
                                    if (isSelected) {
                                        showFab();
                                    } else {
                                        hideFab();
                                    }
                                }
                            });
                        }
                    }
                }, 1000);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Hides the access button so it is not offered while a stored Uri is being read.
                accessButton.setVisibility(View.GONE);
            }
        }.execute();
    }

    /**
     * Reloads the list from a plain directory through loadStatusFiles, then shows the grid or an
     * error text depending on the list size seen in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private void setStatusData() {
        Log.e("WhatsappNewStatusFra", "setStatusData: called");

        new BackgroundTask<Object, Object>() {

            @Override
            public Object doInBackground(Object... voids) {
                // loadStatusFiles itself posts the list change and the adapter notification to the
                // main looper.
                loadStatusFiles();
                 return null;
            }

            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);

                if (statuses != null&& statuses.size() > 0) {
                    Log.e("WhatsappNewStatusFra", "onPostExecute: arrWhatsappStatus has data:" + statuses.size());
                    errorText.setVisibility(View.GONE);
                    requireActivity().runOnUiThread(() -> notifyAdapter());
                } else {
                    Log.e("WhatsappNewStatusFra", "onPostExecute:  arrWhatsappStatus is null or empty");
                    // The empty message depends on the type: statusType gets the no-status text,
                    // and any other type gets the no-saved-status text.
                    if (type == statusType)
                        errorText.setText(requireContext().getResources().getString(R.string.nostatusavailable));
                    else
                        errorText.setText(requireContext().getResources().getString(R.string.nosavedstatusavailable));
                    errorText.setVisibility(View.VISIBLE);
                }
            }
            private void notifyAdapter() {
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Keeps read and write access to the picked tree across restarts. Any exception, such as a
     * SecurityException when the grant was not persistable, is printed and swallowed, so the
     * caller still saves the Uri and loads.
     */
    private void takePersistableUriPermission(Uri mFolderUri) {
        try {
            // The persistable-permission call exists only from KitKat on; on older versions
            // nothing is taken.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                requireContext().getContentResolver().takePersistableUriPermission(mFolderUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills statuses from a directory path: the app's status folder when type is 0, or the saved
     * folder of appKey otherwise. If the directory is missing or empty, the list is left as it was.
     */
    private void loadStatusFiles() {
        Log.e("WhatsappNewStatusFra", "getStatusFromWhatsApp: .......0");
        File directory = null;
        // The status type uses a fixed path per key, while the saved type uses a subfolder of the
        // shared status folder named after appKey.
        if (type==statusType) {
            Log.e("WhatsappNewStatusFra", "getStatusFromWhatsApp: .......1"+appKey);
            String path = "";

            if (appKey.equals("whatsapp")) path = ShareUtils.whatsAppStatusPath;
            else if (appKey.equals("whatsappb")) path = ShareUtils.whatsAppBusinessStatusPath;
            else if(appKey.equals("mojapp.in")) path = ShareUtils.mojStatusPath;
            directory = new File(path);
            Log.e("WhatsappNewStatusFra", "getStatusFromWhatsApp: "+path);

        } else {
            Log.e("WhatsappNewStatusFra", "getStatusFromWhatsApp: .......2");
            Log.e("WhatsappNewStatusFra", "getStatusFromWhatsApp: what==:> "+appKey);
            // For appKey K, the saved folder is statusFolderPath/K.
            String path = ShareUtils.statusFolderPath + "/" + appKey;
            directory = new File(path);
        }

        if (directory.exists()) {
            Log.e("WhatsappNewStatusFra", "getStatusFromWhatsApp: .......3"+appKey);
            Log.e("WhatsappNewStatusFra", "getStatusFromWhatsApp: .......3.1"+directory.getAbsolutePath());
            // listFiles returns null when the path can't be listed, and the check below treats
            // that like an empty folder.
            File[] files = directory.listFiles(); // Get all files inside directory
            Log.e("WhatsappNewStatusFra", "getStatusFromWhatsApp: .......4:" + (files != null ? files.length : 0));
            if (files != null && files.length > 0) {
                for (File file : files) {
                    Log.e("WhatsappNewStatusFra", "getStatusFromWhatsApp: .......5" + file.getAbsolutePath());
                }
                // Sort the files in reverse order by last modified date
                Arrays.sort(files, new Comparator() {
                    // Newest first: a file modified at 200 sorts before one modified at 100,
                    // because compare returns -1 for the larger lastModified.
                    @Override
                    public int compare(Object o1, Object o2) {
                        File file1 = (File) o1;
                        File file2 = (File) o2;
                        if (file1.lastModified() > file2.lastModified()) {
                            return -1;
                        } else if (file1.lastModified() < file2.lastModified()) {
                            return +1;
                        } else {
                            return 0;
                        }
                    }
                });
                // The list is replaced only once files were found, on the UI thread where the
                // adapter is told. This keeps the same list instance that the adapter holds.
                final ArrayList<ModelWhatsAppStatus> found = new ArrayList<>();
                for (File file : files) { // Traverse all files and add into arraylist
                    Log.e("WhatsappNewStatusFra", "getStatusFromWhatsApp: " + file.getAbsolutePath());

                    // Subdirectories and .nomedia markers are skipped.
                    if (!file.isDirectory() && !file.getAbsolutePath().contains(".nomedia")) {
                        ModelWhatsAppStatus status;
                        // Status folders for the two WhatsApp keys hold only their own files. Any
                        // other case, including the saved folder of appKey, keeps only
                        // files whose name contains appKey.
                        if ((appKey.equals("whatsapp")||appKey.equals("whatsappb"))&&type==0 ){
                           status = new ModelWhatsAppStatus(WhatsAppStatusAdapter.itemViewType) ;
                        }else {
                            // With appKey "mojapp.in", a file named x_mojapp.in.mp4 is kept and
                            // y.jpg is skipped.
                            if (file.getName().contains(appKey)) {
                                status = new ModelWhatsAppStatus(WhatsAppStatusAdapter.itemViewType);
                            }else {
                                continue;
                            }
                        }
                        status.setFilePath(file.getAbsolutePath());
                        // Positions count only kept files, so they run 0, 1, 2 … even when files
                        // in between were skipped.
                        status.setItemPos(found.size());
                        found.add(status);
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        statuses.clear();
                        statuses.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Handles two results. A request and result pair of 10 rebuilds the grid from the stored tree
     * Uri at once. The folder picker result validates the picked Uri by its path text before
     * storing it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Unlike loadStatuses, this runs at once with no delay and leaves errorText and the access
        // button as they are.
        if (requestCode == 10 && resultCode == 10) {
            statuses = new ArrayList<>();
            DocumentFile[] fileArr = getStatusDocuments();
            for (int index = 0; index < fileArr.length; index++) {
                if (!fileArr[index].getUri().toString().contains(".nomedia")) {
                    ModelWhatsAppStatus status = new ModelWhatsAppStatus(WhatsAppStatusAdapter.itemViewType);
                    status.setFilePath(fileArr[index].getUri().toString());
                    status.setItemPos(statuses.size());
                    statuses.add(status);
                }
            }
            adapter = new WhatsAppStatusAdapter(requireContext(), statuses,type,appKey);
            recyclerView.setAdapter(adapter);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(layoutManager);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return 1;
                }
            });
            if (type == savedType) {
                adapter.setSelectionListener(new WhatsAppStatusAdapter.OnSelectionChangeListener() {
                    @Override
                    public void onSelectionChanged(boolean isSelected) {
                        if (isSelected) {
                            showFab();
                        } else {
                            hideFab();
                        }
                    }
                });
            }
        }
        // intent is read only after RESULT_OK, so a cancelled picker does nothing.
        if (requestCode == folderRequestCode && resultCode == Activity.RESULT_OK) {
            Uri mFolderUri = intent.getData();
            Log.e("onActivityResult: ", intent.getData() + "");
            // On Android 10+ the tree lives under Android/media, so the expected path includes the
            // package folder. The Uri is percent-encoded, with %2F for / and %20 for a space, so
            // the test matches the encoded text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Any key other than "whatsapp" is checked against the business folder.
                if (!(appKey.equals("whatsapp"))) {
                    if (mFolderUri.toString().contains("com.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses")) {
                        // The read and write grants are made persistable before the Uri is saved,
                        // so the stored Uri passes getStatusDocuments' checks the next time the
                        // fragment is created.
                        takePersistableUriPermission(mFolderUri);
                        folderPrefs.setWhatsAppBusinessFolderUri(getActivity(), mFolderUri.toString());
                        loadStatuses();
                        return;
                    }
                } else {
                    if (mFolderUri.toString().contains("com.whatsapp%2FWhatsApp%2FMedia%2F.Statuses")) {
                        takePersistableUriPermission(mFolderUri);
                        folderPrefs.setWhatsAppFolderUri(getActivity(), mFolderUri.toString());
                        loadStatuses();
                        return;
                    }
                }
            } else if (!(appKey.equals("whatsapp"))) {
                if (mFolderUri.toString().contains("WhatsApp%20Business%2FMedia%2F.Statuses")) {
                    takePersistableUriPermission(mFolderUri);
                    folderPrefs.setWhatsAppBusinessFolderUri(getActivity(), mFolderUri.toString());
                    loadStatuses();
                    return;
                }
            } else if (mFolderUri.toString().contains("WhatsApp%2FMedia%2F.Statuses")) {
                takePersistableUriPermission(mFolderUri);
                folderPrefs.setWhatsAppFolderUri(getActivity(), mFolderUri.toString());
                loadStatuses();
                return;
            }
            // Reached when the picked Uri matched no expected path; the user can pick again
            // through the access button.
            Toast.makeText(requireContext(), "Invalid directory selected", Toast.LENGTH_SHORT).show();
            accessButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Request code for the folder picker; onActivityResult checks it together with RESULT_OK
     * before reading the chosen tree Uri.
     */
    int folderRequestCode = 101;

    public void hideFab() {
        fab.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh fragment with type and appKey set; the instance it is called on is left
     * unchanged.
     */
    public WhatsappNewStatusFragment newInstance(int type, String appKey) {
        WhatsappNewStatusFragment whatsappNewStatusFragment = new WhatsappNewStatusFragment();
        whatsappNewStatusFragment.setType(type);
        whatsappNewStatusFragment.setAppKey(appKey) ;
        return whatsappNewStatusFragment;
    }

    public void setAppKey(String appKey) {
        Log.e("WhatsappNewStatusFra", "setWhat: called:" + appKey);
        this.appKey = appKey;
    }

    public void showFab() {
        fab.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("WhatsappNewStatusFra", "onCreateView: called");
        // When arguments exist, the "what" value replaces any appKey set earlier through the
        // setters.
        if (getArguments() != null) setAppKey(getArguments().getString("what"));

        rootView = inflater.inflate(R.layout.fragment_whatsapp_new_status, container, false);
        initViews();
        // A swipe always reloads through loadStatuses, the tree-Uri path, whatever the type. It
        // clears the spinner at once instead of waiting for the load to finish.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStatuses();
                swipeRefresh.setRefreshing(false);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the adapter over the current statuses list, then picks the loader. The saved type
     * reads its folder, and a known key with a stored Uri reads the tree. Other keys end early,
     * and a known key with no stored Uri shows the access button.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        folderPrefs = new AdManager(requireContext());
        // Tells RecyclerView that changes in its content do not change the size of the view
        // itself.
        recyclerView.setHasFixedSize(true);
        adapter = new WhatsAppStatusAdapter(getActivity(), statuses,type,appKey);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        if (type == savedType) {
            adapter.setSelectionListener(new WhatsAppStatusAdapter.OnSelectionChangeListener() {
                @Override
                public void onSelectionChanged(boolean isSelected) {
                    if (isSelected) {
                        showFab();
                    } else {
                        hideFab();
                    }
                }
            });
            // The saved list reads its own folder and needs no folder access.
            setStatusData();
            return;
        }

        // A non-empty stored Uri string means a folder was picked earlier, so the tree can be read
        // without asking again.
        if (appKey.equals("whatsapp")) {
            if (!folderPrefs.getWhatsAppFolderUri(getActivity()).equals("")) {
                loadStatuses();
                return;
            }
        }else if(appKey.equals("whatsappb")){

            if (!folderPrefs.getWhatsAppBusinessFolderUri(getActivity()).equals("")) {
                loadStatuses();
                return;
            }

        }else{
            // Keys other than the two tree-based ones have no folder-picker flow, so nothing is
            // loaded here and the access button keeps its layout state.
            return;
        }


        // Reached only for a known key with no stored Uri, so the user must pick the folder first.
        accessButton.setVisibility(View.VISIBLE);
    }

    public void reloadStatuses() {
        // Selected files are deleted before the reload so the refreshed saved list no longer
        // contains them.
        adapter.deleteSelected();
        setStatusData();
    }

    /**
     * Returns the children of the stored tree Uri only when it points to an existing, readable and
     * writable directory. It returns an empty array when those checks fail or an exception is
     * thrown.
     */
    public DocumentFile[] getStatusDocuments() {
        // Every path returns an array, which is why callers index the result without null checks.
        try {
            DocumentFile folder = null;
        // With any other appKey, folder stays null and the method returns an empty array.
        if (appKey.equals("whatsapp"))
             folder = DocumentFile.fromTreeUri(requireContext().getApplicationContext(), Uri.parse( folderPrefs.getWhatsAppFolderUri(getActivity())));
        else if(appKey.equals("whatsappb"))
            folder = DocumentFile.fromTreeUri(requireContext().getApplicationContext(), Uri.parse( folderPrefs.getWhatsAppBusinessFolderUri(getActivity())));

            // fromTreeUri gives the tree's root document, and listing happens only when it exists
            // as a directory and allows both reading and writing.
            if (folder != null && folder.exists() && folder.isDirectory()) {
                if (folder.canRead() && folder.canWrite())
                    return folder.listFiles();
            }
            return new DocumentFile[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new DocumentFile[0];
    }
}
