/*
 * Drives the main screen of a Bluetooth LE accessory. It scans for a device whose last address
 * byte matches a stored numeric id, connects to it and exchanges hex frames that start with fafb
 * and end with fcfd. It shows the current speed mode on a grid, a tuning control and a line chart,
 * and it flashes firmware one block at a time. Device replies arrive through event-bus
 * subscribers, and showDeviceNotifyData routes them by the third frame byte: it updates
 * SettingsStore, redraws through runModeUpdate and applyMode, or advances the upgrade. Three
 * Handlers time the retries: connectHandler for power-on, switchHandler for the upgrade request
 * and firmwareHandler for block resends. onInitView must run first, because it builds the views,
 * dialogs and chart and captures the contentRect that updateChartPoint scales against.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cammus.OemThailand.R;
import com.cammus.OemThailand.curve.PointView;
import com.cammus.OemThailand.ui.FineTuning;
import com.cammus.OemThailand.ui.MyGridView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.xsnow.event.inner.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class BleModeFragment extends BaseFragment implements View.OnClickListener {
    public FineTuning fineTuningView;//微调
    public LineChart chart;
    public TextView modeText;
    public MyGridView modeGridView;
    /**
     * primaryPointView marks the point on the active mode's curve and secondaryPointView the point
     * on the normal curve at the same x; updateChartPoint positions them and shows or hides both.
     */
    public PointView primaryPointView, secondaryPointView;
    public CheckBox bleStateCheckBox;
    /**
     * Plot area of the chart in pixels, captured in onInitView after initChart; updateChartPoint
     * maps the 0 to 100 range onto it.
     */
    public RectF contentRect;
    public ModeAdapter modeAdapter;
    public LoadingDialog connectingDialog, waitingDialog;
    public ConfirmDialog confirmDialog;
    public WarningDialog noWarningDialog;
    public TipDialog noIdDialog;
    /**
     * Assigned at the end of onInitView: reconnectTask sends power-on, firmwareQueryTask resends
     * the current firmware block, and modeSwitchTask resends the upgrade request.
     */
    public Runnable reconnectTask, firmwareQueryTask, modeSwitchTask;
    public ProgressDialog progressDialog;
    public ProgressDialog.Builder progressDialogBuilder;
    /**
     * Target of every connect, write and disconnect call here; set when a scan result matches a
     * stored id.
     */
    public BluetoothLeDevice connectedDevice;

    /**
     * Indexed by grid position; applyMode shows modeNames[currentMode], and both icon arrays below
     * must keep the same order and length of ten.
     */
    public String[] modeNames = new String[]{"EcoSpeed", "Normal", "Anti lag", "Sport+", "Topspeed", "AI", "Student", "Valet", "Drag", "Offroad"};
    public int[] modeIconsOn = new int[]{
            R.mipmap.icon_ecospeed_on,
            R.mipmap.icon_normal_on,
            R.mipmap.icon_antilag_on,
            R.mipmap.icon_sport_on,
            R.mipmap.icon_topspeed_on,
            R.mipmap.icon_ai_on,
            R.mipmap.icon_student_on,
            R.mipmap.icon_valet_on,
            R.mipmap.icon_drag_on,
            R.mipmap.icon_offroad_on,
    };
    public int[] modeIconsOff = new int[]{
            R.mipmap.icon_ecospeed_off,
            R.mipmap.icon_normal_off,
            R.mipmap.icon_antilag_off,
            R.mipmap.icon_sport_off,
            R.mipmap.icon_topspeed_off,
            R.mipmap.icon_ai_off,
            R.mipmap.icon_student_off,
            R.mipmap.icon_valet_off,
            R.mipmap.icon_drag_off,
            R.mipmap.icon_offroad_off
    };
    /**
     * Recomputed from contentRect on each updateChartPoint call: xScale and yScale are pixels per
     * percent, and plotLeft and plotBottom are the origin.
     */
    public float plotLeft, plotBottom, xScale, yScale;
    /**
     * Set from the status reply as a raw byte times 100 divided by 165, so it can exceed 100 (a
     * byte of 255 gives 154); each curve lookup caps it at 100.
     */
    public int speedPercent = 0;
    /**
     * A grid position, not a device mode; applyMode converts with ModeUtils.modeToPosition.
     */
    public int currentMode = 0;
    /**
     * One event object, reused for every post from onHiddenChanged.
     */
    public MacIdEvent macIdEvent = new MacIdEvent();
    public Handler connectHandler = new Handler();
    /**
     * Stored ids split from SettingsStore's comma list; each is parsed with Integer.valueOf when
     * matching, and 0000 at index 0 means no id has been saved yet.
     */
    public String[] macIds;
    /**
     * Checked by every frame sender and by showMacIdNotifyData; the senders return before
     * reposting, so while hidden the firmware and request retry loops stop.
     */
    public boolean isHidden = false;//不可见的时候不必向spp发送数据
    public String currentMacId;
    /**
     * Four hex characters copied from bytes 6 and 7 of the last block reply and appended to each
     * block frame; it is 0000 before the first reply.
     */
    public String lastStatusCode = "0000";
    /**
     * Index of the block to send next; sendSwitchCommand resets it to 0 and each block reply
     * overwrites it.
     */
    public int lastBlockIndex = 0;
    /**
     * Write gate: sendUpgradeCommand sets it after writing, and sendFirmwareData skips its write
     * while it is set; sendSwitchCommand and sendFirmwareBlocks clear it before each retry.
     */
    public boolean upgradeRequested = false;
    /**
     * Firmware block lists; each element is appended as text into a hex frame.
     */
    public ArrayList firmwareBlocksA = null;
    public ArrayList firmwareBlocksB = null;
    public Handler firmwareHandler = new Handler();
    public Handler switchHandler = new Handler();//切换命令
    /**
     * Block total for the progress bar: one image for upgrade modes 0 and 1, both images for mode
     * 2.
     */
    public int totalBlocks = 0;
    /**
     * Blocks of image B already sent in mode 2, added to the current index so the bar continues
     * through image A; for example, 120 blocks from B plus index 30 in A count as 150.
     */
    public int sentBlocks = 0;

    //扫描到的设备
    public DeviceList deviceList = new DeviceList();
    //扫描回调
    public BleScanCallback scanCallback = new BleScanCallback(new ScanListener() {
        // At scan end, connects to the first found device whose last address byte matches any
        // stored id, checking devices in discovery order and ids in list order, and saves that id
        // as current.
        @Override
        public void onScanTimeout() {
            LogUtils.log("扫描超时");
            LogUtils.log(macIds);
            //扫描超时
            if (connectingDialog.isShowing()) {
                connectingDialog.dismiss();
            }

            boolean isFound = false;

            //判断蓝牙设备设备是否存在
            for (int i = 0; i < deviceList.getDevices().size(); i++) {
                if (!isFound) {
                    // Removing the colons and keeping the text from index 10 leaves only the last
                    // byte: AA:BB:CC:DD:EE:0F becomes 0F before formatHex.
                    String deviceMac = deviceList.getDevices().get(i).getAddress().replace(":", "").substring(10);
                    deviceMac = HexUtils.formatHex(deviceMac);

                    //匹配Mac
                    for (int j = 0; j < macIds.length; j++) {
                        // Stored ids are decimal strings; Integer.valueOf throws
                        // NumberFormatException on anything else, and the hex form is upper-cased
                        // before the comparison.
                        String storedMac = HexUtils.toHex(Integer.valueOf(macIds[j]));
                        storedMac = HexUtils.formatHex(storedMac).toUpperCase();
                        if (deviceMac.equals(storedMac)) {
                            connectedDevice = deviceList.getDevices().get(i);
                            BleManager.getInstance().connect(connectedDevice);
                            currentMacId = macIds[j];
                            SettingsStore.setMacId(macIds[j]);
                            // isFound stops both the inner loop and the checks on the remaining
                            // devices, so at most one connect is issued.
                            isFound = true;
                            break;
                        }
                    }
                    //弹窗提示
                    if (!isFound && i == deviceList.getDevices().size() - 1) {
                        bleStateCheckBox.setChecked(false);//关闭按钮
                        connectingDialog.dismiss();
                        noIdDialog.setMessageText(R.string.dialog_scan_timeout);
                        noIdDialog.show();
                    }
                }
            }
        }

        // Called for each result during the scan; unlike onScanTimeout it compares only against
        // currentMacId, so a direct match connects without waiting for the timeout.
        @Override
        public void onDeviceFound(BluetoothLeDevice bluetoothLeDevice) {
            //获取到类表添加对象
            deviceList.add(bluetoothLeDevice);

            //最后一位为扫描到的mac地址
            String deviceMac = bluetoothLeDevice.getAddress().replace(":", "").substring(10);
            deviceMac = HexUtils.formatHex(deviceMac);
            //需要连接的macid
            String targetMac = HexUtils.toHex(Integer.valueOf(currentMacId));
            targetMac = HexUtils.formatHex(targetMac).toUpperCase();

            // Once a device is already connected, further results are not needed, so the scan
            // stops.
            if (BleManager.getInstance().isConnected(connectedDevice)) {
                stopScan();
            }
            //没有已连接的直接去连
            if (deviceMac.equals(targetMac)) {
                stopScan();
                connectedDevice = bluetoothLeDevice;
                BleManager.getInstance().connect(connectedDevice);
            }
        }
    });

    //初始化弹窗
    public final void initDialogs() {
        // startScan shows connectingDialog, so these dialogs must exist before any scan;
        // onInitView calls this method first.
        connectingDialog = new LoadingDialog(context);
        connectingDialog.setMessageText(R.string.dialog_connect);
        connectingDialog.setCancelable(false);

        noIdDialog = new TipDialog(context);
        noIdDialog.setMessageText(R.string.dialog_noid);
        noIdDialog.setCancelable(true);

        waitingDialog = new LoadingDialog(context);
        waitingDialog.setMessageText(R.string.dialog_wait);
        waitingDialog.setCancelable(false);

        confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitleText(R.string.dialog_title);
        confirmDialog.setMessageText(R.string.dialog_message);
        confirmDialog.setNegativeText(R.string.dialog_cancel);
        confirmDialog.setPositiveText(R.string.dialog_sure);
        confirmDialog.setCancelable(false);
        // Upgrade offer chain: confirmDialog leads to noWarningDialog, whose confirm button calls
        // startUpgrade.
        confirmDialog.setOnButtonClickListener((which) -> showMustUpdateMessage(which));

        noWarningDialog = new WarningDialog(context);
        noWarningDialog.setTitleText(R.string.dialog_no_warning);
        noWarningDialog.setMessageText(R.string.dialog_no_message);
        noWarningDialog.setPositiveText(R.string.dialog_sure);
        noWarningDialog.setCancelable(false);
        noWarningDialog.setOnConfirmListener(() -> startUpgrade());
    }

    //固件升级必须
    private void showMustUpdateMessage(int id) {
        // Button id 0 only shows a toast that the update is required and leaves the non-cancelable
        // dialog open; any other id moves on to the warning dialog.
        if (id == 0) {
            ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dialog_update_must));
        } else {
            confirmDialog.dismiss();
            noWarningDialog.show();
        }
    }

    /**
     * Loads the image, sets the block total for the upgrade mode and starts the request loop:
     * modeSwitchTask runs sendSwitchCommand, which resends the request every 2 seconds until the
     * upgrade reply cancels it.
     */
    private void startUpgrade() {
        noWarningDialog.dismiss();
        waitingDialog.show();

        //读取文件
        SettingsStore.setUpgradeState(0);
        // The same file is flashed to image A and to image B.
        firmwareBlocksA = FirmwareReader.read(getActivity(), "菲律宾V4.2.bin", 0);
        // Both fields point to one list, so in mode 2 totalBlocks counts its size twice.
        firmwareBlocksB = firmwareBlocksA;
        sentBlocks = 0;
        //判断升级模式
        SettingsStore.setUpgradeStep(0);
        // Mode 0 writes image A only, mode 1 image B only, and mode 2 image B and then image A;
        // any other value leaves totalBlocks unchanged.
        switch (SettingsStore.getUpgradeMode()) {
            case 0:
                totalBlocks = firmwareBlocksA.size();
                break;
            case 1:
                totalBlocks = firmwareBlocksB.size();
                break;
            case 2:
                totalBlocks = firmwareBlocksB.size() + firmwareBlocksA.size();
                break;
        }
        SettingsStore.setUpgrading(true);
        // Removing first keeps a single pending request even if an earlier loop is still queued.
        switchHandler.removeCallbacks(modeSwitchTask);
        switchHandler.postDelayed(modeSwitchTask, 2000);
    }

    /**
     * Views are looked up on the hosting activity rather than on this fragment's own view; this
     * must run before any other method touches them.
     */
    public final void initViews() {
        //bluetooth
        bleStateCheckBox = getActivity().findViewById(R.id.fragment_home_ble_states);
        //微调
        fineTuningView = getActivity().findViewById(R.id.fragment_home_finetuning);
        //图表
        chart = getActivity().findViewById(R.id.line_chart);
        primaryPointView = getActivity().findViewById(R.id.point_view);
        secondaryPointView = getActivity().findViewById(R.id.point_view2);

        //模式
        modeGridView = getActivity().findViewById(R.id.fragment_home_gridview);
        modeText = getActivity().findViewById(R.id.fragment_home_mode);
        //模式适配器
        modeAdapter = new ModeAdapter(getActivity(), modeNames, modeIconsOff, modeIconsOn);
        modeGridView.setAdapter(modeAdapter);
        //蓝牙按钮状态
        bleStateCheckBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> onBleCheckedChanged(buttonView, isChecked));
        //点击模式菜单，切换模式
        modeGridView.setOnItemClickListener((AdapterView<?> parent, View view, int position,
                                             long id) -> onModeItemClick(parent, view, position, id));
        //微调
        fineTuningView.setOnTouchMove(new FineTuning.OnTouchMoveListener() {
            // A drag's start and end both store the tuning for the current speed mode and send the
            // mode command with the stored tuning value, so the device gets the value at both ends
            // of the gesture.
            @Override
            public void onStartMove(int start) {
                ModeUtils.saveTuning(SettingsStore.getSpeedMode(), start);
                CommandSender.sendMode(connectedDevice, SettingsStore.getSpeedMode(), SettingsStore.getTuningValue());
            }

            @Override
            public void onEndMove(int end) {
                ModeUtils.saveTuning(SettingsStore.getSpeedMode(), end);
                CommandSender.sendMode(connectedDevice, SettingsStore.getSpeedMode(), SettingsStore.getTuningValue());
            }

            @Override
            public void onReset(boolean isReset) {
                SettingsStore.setTuningReset(0);
                CommandSender.sendMode(connectedDevice, SettingsStore.getSpeedMode(), SettingsStore.getTuningValue());
            }
        });
    }

    /**
     * The chart only displays data: touch, drag and zoom are off, the X axis spans 0 to 100 with
     * 10 labels, and the single left axis spans 0 to 82.7.
     */
    public final void initChart() {
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.line_gird_background));
        //边框
        chart.setDrawBorders(true);
        chart.setBorderColor(Color.parseColor("#7B7E85"));
        //marker
        MarkerView mv = new MarkerView(getActivity(), R.layout.custom_marker);
        mv.setChartView(chart);
        chart.setMarker(mv);
        //X轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setAxisMaximum(100);
        xAxis.setAxisMinimum(0);
        xAxis.setLabelCount(10);
        xAxis.setAxisLineColor(Color.parseColor("#7B7E85"));
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.parseColor("#7B7E85"));
        //Y轴
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setAxisMaximum(82.7f);
        leftAxis.setAxisMinimum(0);
        leftAxis.setSpaceBottom(0);
        leftAxis.setLabelCount(10);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setTextColor(Color.parseColor("#7B7E85"));
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
    }

    /**
     * isHidden is set before posting, so this fragment's own MacIdEvent subscriber returns at once
     * and only other subscribers act on the event.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (hidden) {
            if (connectedDevice != null) {
                // The same event object can be posted twice: first with the device, then with the
                // id added if one is saved and the device is still connected.
                macIdEvent.setDevice(connectedDevice);
                EventBus.getBus().post(macIdEvent);
            }
            if (!SettingsStore.getMacId().equals("")) {
                if (BleManager.getInstance().isConnected(connectedDevice)) {
                    macIdEvent.setMacId(SettingsStore.getMacId());
                    EventBus.getBus().post(macIdEvent);
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void onInitView() {
        // Order matters: views come before dialogs and chart, contentRect is read only after
        // initChart, and chart data is built before runModeUpdate draws on it.
        initViews();
        SettingsStore.setUpgradeState(0);
        initDialogs();
        firmwareBlocksA = new ArrayList();
        firmwareBlocksB = new ArrayList();
        initProgressDialog();
        initChart();
        contentRect = chart.getContentRect();
        initLineData();
        runModeUpdate(SettingsStore.getSpeedMode(), SettingsStore.getModeMark());
        //判断Mac是否为空
        macIds = SettingsStore.getMacIdList().split(",");
        LogUtils.log(macIds);
        if (!macIds[0].equals("0000")) {
            currentMacId = SettingsStore.getMacId();
            startScan();
        }
        reconnectTask = () -> sendCyclicData();

        firmwareQueryTask = () -> sendFirmwareBlocks();

        modeSwitchTask = () -> sendSwitchCommand();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.fragment_home, null);
    }

    /**
     * Also called again after a finished upgrade, to build a fresh dialog for the next run.
     */
    public final void initProgressDialog() {
        progressDialogBuilder = new ProgressDialog.Builder(context);
        progressDialogBuilder.setStyle(1);
        progressDialogBuilder.setStrokeWidth(2.0F);
        progressDialogBuilder.setBackgroundColor(ModeUtils.getColor(context, R.color.loaddialog_bg));
        progressDialogBuilder.setWindowColor(ModeUtils.getColor(context, R.color.mn_colorDialogWindowBg));
        //进度条背景
        progressDialogBuilder.setProgressBackgroundColor(ModeUtils.getColor(context, R.color.progress_bg));
        progressDialogBuilder.setCornerRadius(10.0F);
        progressDialogBuilder.setProgressCornerRadius(3);
        progressDialogBuilder.setProgressHeight(3);
        progressDialogBuilder.setAnimationType(0);
        progressDialogBuilder.setTextSize(10);
        progressDialog = progressDialogBuilder.build();
    }

    /**
     * Sends a single power-on command; nothing reposts it, and the power-on reply removes it if it
     * is still queued.
     */
    private void sendCyclicData() {
        LogUtils.log("循环发送上电数据");
        CommandSender.sendPowerOn(connectedDevice);
    }

    /**
     * Retry step of the block loop: clears the write gate and resends block lastBlockIndex, from
     * image B with flag 00 for modes 1 and 2, or from image A with flag 01 for mode 0.
     */
    private void sendFirmwareBlocks() {
        upgradeRequested = false;
        if (SettingsStore.getUpgradeMode() == 1 || SettingsStore.getUpgradeMode() == 2) {
            sendFirmwareData(lastBlockIndex, firmwareBlocksB, "00");
        } else if (SettingsStore.getUpgradeMode() == 0) {
            sendFirmwareData(lastBlockIndex, firmwareBlocksA, "01");
        }
    }

    /**
     * Restarts from block 0 and sends the upgrade request with command 05 and the stored firmware
     * id of the image being written.
     */
    private void sendSwitchCommand() {
        upgradeRequested = false;
        lastBlockIndex = 0;
        if (SettingsStore.getUpgradeMode() == 1 || SettingsStore.getUpgradeMode() == 2) {
            sendUpgradeCommand(SettingsStore.getFirmwareB(), "05", "00");
        } else if (SettingsStore.getUpgradeMode() == 0) {
            sendUpgradeCommand(SettingsStore.getFirmwareA(), "05", "01");
        }
    }


    /**
     * 发送固件数据块
     */
    public final void sendFirmwareData(int lastBlockIndex, ArrayList firmwareBlocks, String imageFlag) {
        // The lastBlockIndex parameter shadows the field, so the wrap to 0 below affects only this
        // frame; returning while hidden also skips the repost and so ends the resend loop.
        if (isHidden) {
            return;
        }
        if (lastBlockIndex > firmwareBlocks.size() - 1) {
            lastBlockIndex = 0;
        }
        LogUtils.log("发送第" + lastBlockIndex + "条");
        // Frame layout: fafb, command 06, the image flag, then data made of HexUtils.toHex of
        // 0x82, the block text and lastStatusCode, then a checksum over that data, then fcfd.
        String data = HexUtils.toHex(0x82) + firmwareBlocks.get(lastBlockIndex) + lastStatusCode;
        String command = new StringBuilder().append("fafb").append("06").append(imageFlag).append(data).append(HexUtils.checksum(data)).append("fcfd").toString();
        // Right after the upgrade request the gate is still set, so the first block is not written
        // here; firmwareQueryTask writes it a second later, after clearing the gate.
        if (!upgradeRequested) {
            BleManager.getInstance().write(connectedDevice, HexUtils.hexToBytes(command.toCharArray()));
        }
        //隔段时间获取升级情况
        firmwareHandler.postDelayed(firmwareQueryTask, 1000);
    }

    /**
     * 发送升级请求
     */
    public final void sendUpgradeCommand(int id, String switchCommand, String imageFlag) {
        // Returning while hidden also skips the repost, which ends the request loop.
        if (isHidden) {
            return;
        }
        // Data is HexUtils.toHex of 4, then 00, the id split into high and low bytes, and 00; the
        // checksum covers only this data, not the header or flags.
        String data = HexUtils.toHex(4) + "00" + HexUtils.highByte(id) + HexUtils.lowByte(id) + "00";
        String command = new StringBuilder().append("fafb").append(switchCommand).append(imageFlag).append(data).append(HexUtils.checksum(data)).append("fcfd").toString();
        if (!upgradeRequested) {
            upgradeRequested = true;
            LogUtils.log("请求升级" + upgradeRequested + "////" + command);
            BleManager.getInstance().write(connectedDevice, HexUtils.hexToBytes(command.toCharArray()));
        }
        // Reposts every time, so the request repeats every 2 seconds until the upgrade reply
        // removes modeSwitchTask.
        switchHandler.postDelayed(modeSwitchTask, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three handlers are cleared so that no queued power-on, block or request write runs
        // after destruction.
        connectHandler.removeCallbacksAndMessages(null);
        firmwareHandler.removeCallbacksAndMessages(null);
        switchHandler.removeCallbacksAndMessages(null);
        if (connectedDevice != null) {
            BleManager.getInstance().disconnect(connectedDevice);
        }
    }

    /**
     * 设置模式格子是否可点击
     */
    public final void setModeEnabled(boolean enabled) {
        modeGridView.setEnabled(enabled);
        // Disabling greys the mode: the current item is deselected, and the point is drawn on the
        // normal curve with flag 3, which hides both markers.
        if (!enabled) {
            modeAdapter.selectItem(SettingsStore.getSpeedMode(), false);
            modeAdapter.notifyDataSetChanged();
            fineTuningView.setTextColor("#797C83");
            modeText.setTextColor(Color.parseColor("#797C83"));
            updateChartPoint(speedPercent, ChartData.normalCurve.get(speedPercent <= 100 ? speedPercent : 100), 3);
            // Index 3 gets check true but isSelected false, and the other lines get check false,
            // so every line turns gray.
            for (int i = 0; i < chart.getLineData().getDataSets().size(); i++) {
                if (i == 3) {
                    setLineColor(i, true, false);
                } else {
                    setLineColor(i, false, true);
                }
            }
            chart.invalidate();
            highlightLine(-1);
        } else {
            LogUtils.log("当前指令" + SettingsStore.getSpeedMode());
            // Speed mode 8 gets the green text colour and every other mode the red one, as in
            // applyMode.
            if (SettingsStore.getSpeedMode() == 8) {
                modeText.setTextColor(Color.parseColor("#3AFF3B"));
            } else {
                modeText.setTextColor(Color.parseColor("#FF5D54"));
            }
        }
        // Tuning is switched on or off in both branches, always with a mark of 0.
        fineTuningView.setTuningEnabled(enabled, 0);
    }

    /**
     * Builds six curves from control points on a 0 to 100 scale; the first call creates the data
     * sets, and later calls only replace their values.
     */
    public final void initLineData() {
        ChartData.init();

        ArrayList<Entry> values0 = new ArrayList<>();
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();
        ArrayList<Entry> values4 = new ArrayList<>();
        ArrayList<Entry> values5 = new ArrayList<>();

        values0.add(new Entry(0, 0));
        values0.add(new Entry(10, 20));
        values0.add(new Entry(40, 90));
        values0.add(new Entry(100, 100));


        values1.add(new Entry(0, 0));
        values1.add(new Entry(10, 15));
        values1.add(new Entry(50, 81));
        values1.add(new Entry(100, 100));

        values2.add(new Entry(0, 0));
        values2.add(new Entry(10, 13));
        values2.add(new Entry(50, 70));
        values2.add(new Entry(100, 100));


        values3.add(new Entry(0, 0));
        values3.add(new Entry(100, 100));


        values5.add(new Entry(0, 0));
        values5.add(new Entry(25, 18));
        values5.add(new Entry(55, 80));
        values5.add(new Entry(100, 100));


        values4.add(new Entry(0, 0));
        values4.add(new Entry(50, 35));
        values4.add(new Entry(100, 100));


        // Data sets are stored in the order values0, values1, values2, values3, values5, values4,
        // so index 4 holds values5 and index 5 holds values4; the update branch keeps that
        // mapping.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet set0 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(1);
            LineDataSet set2 = (LineDataSet) chart.getData().getDataSetByIndex(2);
            LineDataSet set3 = (LineDataSet) chart.getData().getDataSetByIndex(3);
            LineDataSet set4 = (LineDataSet) chart.getData().getDataSetByIndex(4);
            LineDataSet set5 = (LineDataSet) chart.getData().getDataSetByIndex(5);

            set0.setValues(values0);
            set1.setValues(values1);
            set3.setValues(values3);
            set4.setValues(values5);
            set2.setValues(values2);
            set5.setValues(values4);


            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();

            addLineSet(values0, dataSets, false);//mins灰色
            addLineSet(values1, dataSets, false);//燃油灰色

            addLineSet(values2, dataSets, false);//正常
            // Only index 3, the two-point straight line, is drawn linear; the rest use cubic
            // Bezier smoothing.
            addLineSet(values3, dataSets, true);//平线
            addLineSet(values5, dataSets, false);//运动紫色
            addLineSet(values4, dataSets, false);//天蓝色

            LineData data = new LineData(dataSets);

            chart.setData(data);
        }
    }

    /**
     * Every line starts gray, with no values, circles or highlight; setLineColor and highlightLine
     * later change these per index.
     */
    public final void addLineSet(ArrayList<Entry> values, ArrayList<ILineDataSet> dataSets, boolean linear) {
        LineDataSet set = new LineDataSet(values, "Company");
        //折线圆点
        set.setDrawIcons(false);
        set.setColor(ColorUtils.getColor(getActivity(), R.color.gray));
        set.setLineWidth(1.5f);
        set.setValueTextSize(9);
        set.setHighlightEnabled(false);

        //直线或曲线
        set.setMode(linear ? LineDataSet.Mode.LINEAR : LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);

        set.setDrawCircles(false);
        dataSets.add(set);
    }

    private void onModeItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only selects the item and sends the command; the chart and modeText change later, when a
        // reply handled in showDeviceNotifyData calls runModeUpdate.
        modeAdapter.selectItem(position, true);
        modeAdapter.notifyDataSetChanged();
        // When the mapped mode is 9 the command carries 10 instead; every other position sends the
        // mapped mode unchanged.
        if (ModeUtils.positionToMode(position) == 9) {
            CommandSender.sendMode(connectedDevice, ModeUtils.positionToMode(position) + 1, SettingsStore.getTuningValue());
        } else {
            CommandSender.sendMode(connectedDevice, ModeUtils.positionToMode(position), SettingsStore.getTuningValue());
        }
    }

    private void onBleCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Also fires from code: startScan unchecks the box, which re-enters this method with
        // false, and a successful connection checks it after setting autoReconnect, which makes
        // the true branch return at once.
        if (isChecked) {
            if (connectedDevice != null) {
                if (SettingsStore.isAutoReconnect()) {
                    return;
                } else {
                   startScan();
                }
            } else if (SettingsStore.getMacId().equals("")) {
                noIdDialog.show();
                bleStateCheckBox.setChecked(false);
            } else {
                LogUtils.log("开始扫描3");
                //开始扫描
                startScan();
            }
        } else {
            //未显式断开连接
            if (BleManager.getInstance().isConnected(connectedDevice)) {
                // Clearing autoReconnect first means that a later connection failure, which checks
                // this flag, does not start a new scan.
                SettingsStore.setAutoReconnect(false);
                BleManager.getInstance().disconnect(connectedDevice);
            }
        }
    }

    /**
     * 开始搜索
     */
    public final void startScan() {
        // Each failed check returns without scanning and leaves the box unchecked; the box is
        // checked again only on a successful connection.
        bleStateCheckBox.setChecked(false);
        if (!checkCoarseLocation(getActivity(), 1001)) {
            return;
        }
        if (!checkBluetoothPermission(getActivity(), 1002)) {
            return;
        }
        if (!PermissionUtils.isGranted(getActivity())) {
            PermissionUtils.request(getActivity(), 1);
            return;
        }
        if (!checkBluetoothEnabled(getActivity())) {
            return;
        }
        if (!checkLocationEnabled(getActivity())) {
            requestLocationEnable(getActivity());
            return;
        } else {
            // This dialog is dismissed by the scan timeout, by a power-on or status reply, or by a
            // connection failure.
            connectingDialog.show();
            LogUtils.log("开始扫描ss");
            //扫描配置
            ScanOptions options = ScanManager.getConfig();
            options.setScanTimeout(7000);
            options.setRetryCount(1);
            //根据配置启动扫描
            ScanManager.getInstance().startScan(scanCallback);
        }
    }

    public final void stopScan() {
        ScanManager.getInstance().stopScan(scanCallback);
    }

    /**
     * 折线选择状态
     */
    public final void refreshLines(int selectNum) {
        for (int i = 0; i < chart.getLineData().getDataSets().size(); i++) {
            if (i != selectNum && i != 3) {
                setLineColor(i, false, true);
            } else {
                setLineColor(i, true, true);
            }
        }
        chart.invalidate();
    }

    public final void setLineColor(int selectNum, boolean check, boolean isSelected) {
        // Indices 0, 1, 2 and 4 share one colour when checked and index 5 uses another; index 3 is
        // coloured only when both checked and selected; all other lines are gray.
        LineDataSet set = (LineDataSet) chart.getLineData().getDataSetByIndex(selectNum);
        switch (selectNum) {
            case 0:
                set.setColor(ColorUtils.getColor(context, check ? R.color.race_flat : R.color.gray));
                break;
            case 1:
                set.setColor(ColorUtils.getColor(context, check ? R.color.race_flat : R.color.gray));
                break;
            case 2:
                set.setColor(ColorUtils.getColor(context, check ? R.color.race_flat : R.color.gray));
                break;
            case 3:
                if (isSelected) {
                    set.setColor(ColorUtils.getColor(context, check ? R.color.normal_flat : R.color.gray));
                } else {
                    set.setColor(ColorUtils.getColor(context, R.color.gray));
                }
                break;
            case 4:
                set.setColor(ColorUtils.getColor(context, check ? R.color.race_flat : R.color.gray));
                break;
            case 5:
                set.setColor(ColorUtils.getColor(context, check ? R.color.econ_flat : R.color.gray));
                break;
            case 6:
                set.setColor(ColorUtils.getColor(context, R.color.gray));
                break;
        }
    }

    /**
     * 折线高亮状态
     */
    public final void highlightLine(int num) {
        // Turns highlight on only for index num, green for index 5 and red otherwise; -1 turns it
        // off on every line.
        List<ILineDataSet> sets = chart.getLineData().getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            if (i == num) {
                LineDataSet set = (LineDataSet) sets.get(i);
                //折线高亮显示
                set.setHighlightEnabled(true);
                if (i == 5) {
                    set.setHighLightColor(Color.GREEN);
                } else {
                    set.setHighLightColor(Color.RED);
                }
            } else {
                LineDataSet set = (LineDataSet) sets.get(i);
                set.setHighlightEnabled(false);
            }
        }

    }

    public final void runModeUpdate(int speedMode, int mark) {
        // Posts applyMode to the UI thread so that callers on any thread can request a redraw.
        getActivity().runOnUiThread(() -> applyMode(speedMode, mark));
    }

    /**
     * 根据模式更新图表和档位
     */
    private void applyMode(int speedMode, int mark) {
        //模式
        currentMode = ModeUtils.modeToPosition(speedMode);
        //健档
        fineTuningView.setModeValue(speedMode, ModeUtils.getTuning(speedMode));
        //小麦模式
        if (mark != 1 && speedMode != 0 && speedMode != 4 && speedMode != 5) {
            //模式恢复默认
            fineTuningView.setTuningEnabled(true, mark);
            // Reached when mark is not 1 and the speed mode is not 0, 4 or 5: both tuning and the
            // grid are enabled.
            modeGridView.setEnabled(true);
            modeAdapter.selectItem(currentMode, true);
            modeAdapter.notifyDataSetChanged();
            modeText.setText(modeNames[currentMode]);
        } else {
            fineTuningView.setTuningEnabled(false, mark);
            //小麦模式不可选
            if (mark == 1) {
                // Mark 1 disables the grid and keeps the selected item and mode text unchanged;
                // modes 0, 4 and 5 keep the grid enabled but disable tuning.
                modeGridView.setEnabled(false);
            } else {
                modeGridView.setEnabled(true);
                modeAdapter.selectItem(currentMode, true);
                modeAdapter.notifyDataSetChanged();
                modeText.setText(modeNames[currentMode]);
            }
        }
        //模式字体颜色
        if (SettingsStore.getSpeedMode() == 8) {
            // The colour comes from the stored speed mode, not the speedMode argument; in this
            // file both come from SettingsStore.
            modeText.setTextColor(Color.parseColor("#3AFF3B"));
        } else {
            modeText.setTextColor(Color.parseColor("#FF5D54"));
        }
        //判断该点是否有超区域，并作相应处理
        primaryPointView.reset();
        // Maps grid position to data set index: 0 to 5, 1 to 3, 2 to 2, 3 to 1, 4 to 0, 5 to 4;
        // positions 6 to 9 reuse the normal curve and index 3 with no highlight. Each lookup caps
        // speedPercent at 100, so 130 reads entry 100.
        switch (currentMode) {
            case 0://Ecospeed
                updateChartPoint(speedPercent,
                        ChartData.ecoCurve.get(speedPercent <= 100 ? speedPercent : 100), 5);
                refreshLines(5);
                highlightLine(5);
                break;
            case 1://Normal
                updateChartPoint(speedPercent, ChartData.normalCurve.get(speedPercent <= 100 ? speedPercent : 100), 3);
                refreshLines(3);
                highlightLine(-1);
                break;
            case 2://Antilag
                updateChartPoint(speedPercent, ChartData.antiLagCurve.get(speedPercent <= 100 ? speedPercent : 100), 2);
                refreshLines(2);
                highlightLine(2);
                break;
            case 3://Sport+
                updateChartPoint(speedPercent, ChartData.sportCurve.get(speedPercent <= 100 ? speedPercent : 100), 1);
                refreshLines(1);
                highlightLine(1);
                break;
            case 4://Topspeed
                primaryPointView.reset();
                updateChartPoint(speedPercent, ChartData.topSpeedCurve.get(speedPercent <= 100 ? speedPercent : 100), 0);
                refreshLines(0);
                highlightLine(0);
                break;
            case 5://AI模式
                updateChartPoint(speedPercent, ChartData.aiCurve.get(speedPercent <= 100 ? speedPercent : 100), 4);
                refreshLines(4);
                highlightLine(4);
                break;
            case 6://Student模式
                updateChartPoint(speedPercent, ChartData.normalCurve.get(speedPercent <= 100 ? speedPercent : 100), 3);
                refreshLines(3);
                highlightLine(-1);
                break;
            case 7://Valet模式
                updateChartPoint(speedPercent, ChartData.normalCurve.get(speedPercent <= 100 ? speedPercent : 100), 3);
                refreshLines(3);
                highlightLine(-1);
                break;
            case 8://Drag模式
                updateChartPoint(speedPercent, ChartData.normalCurve.get(speedPercent <= 100 ? speedPercent : 100), 3);
                refreshLines(3);
                highlightLine(-1);
                break;
            case 9://Offroad模式
                updateChartPoint(speedPercent, ChartData.normalCurve.get(speedPercent <= 100 ? speedPercent : 100), 3);
                refreshLines(3);
                highlightLine(-1);
                break;
        }
    }

    /**
     * 更新绿点位置
     *
     * @param speedPercent 速度百分比
     * @param speedRatio   速度百分比对应的油门值
     * @param flag         速度模式
     */
    public final void updateChartPoint(int speedPercent, float speedRatio, int flag) {
        // Example: a content rect from left 40 to right 640 gives an xScale of 6, so speedPercent
        // 50 puts x at 340; y is measured upward from contentRect.bottom, because screen y grows
        // downward.
        int Xnum = 100;
        //向右和向上分别为X和Y轴走向
        xScale = (contentRect.right - contentRect.left) / Xnum;
        yScale = (contentRect.bottom - contentRect.top) / Xnum;
        plotLeft = contentRect.left;
        plotBottom = contentRect.bottom;
        float x, y, y2;
        int speed = 0;
        //实际值比较
        if (speedPercent <= 100) {
            speed = speedPercent;
        } else {
            speed = 100;
        }
        float normalRatio = ChartData.normalCurve.get(speed).floatValue();
        // x uses the uncapped speedPercent, while the normal-curve lookup and the show rules use
        // the capped speed; above 90 both markers hide anyway.
        x = plotLeft + xScale * speedPercent;
        y = plotBottom - speedRatio * yScale;
        y2 = plotBottom - normalRatio * yScale;
        primaryPointView.setPosition(x, y);
        secondaryPointView.setPosition(x, y2);
        //避免突出
        if (speed > 90 || speed < 5) {
            //隐藏
            primaryPointView.hide();
            secondaryPointView.hide();
        } else {
            // Flag 5 shows only the normal-curve marker, with a line toward the curve point, and
            // only for speed 18 to 85 inclusive; outside that band both markers hide.
            if (flag == 5) {
                primaryPointView.hide();
                secondaryPointView.showLine(x, y2 + 14, x, y - 10);
                //屏蔽突起的点
                if (speed >= 18 && speed <= 85) {
                } else {
                    primaryPointView.hide();
                    secondaryPointView.hide();
                }
            } else if (flag == 4) {
                //以曲线的顶点为界限
                if (speed < 30) {
                    //下点
                    primaryPointView.hide();
                    // For flag 4, speed 30 is the split: below it the line starts at the
                    // normal-curve marker, from 30 to 34 both markers hide, and above 34 the line
                    // starts at the curve marker.
                    secondaryPointView.showLine(x, y2 + 14, x, y - 10);
                } else if (speed >= 30 && speed <= 34) {
                    //上面的点
                    primaryPointView.hide();
                    secondaryPointView.hide();
                } else {
                    primaryPointView.showLine(x, y + 14, x, y2 - 10);
                    secondaryPointView.hide();
                }
            } else if (flag == 3) {
                //直线不显示
                primaryPointView.hide();
                secondaryPointView.hide();
            } else {
                //绿白点
                primaryPointView.showLine(x, y + 14, x, y2 - 10);
                //隐藏
                secondaryPointView.hide();
            }
        }
    }

    /**
     * 固件块进度
     *
     * @param count   发送块数量
     * @param allSize 总块数
     */
    public void onBlockProgress(int count, int allSize) {
        // count is the index of the next block: while it is inside the chosen image that block is
        // sent, and once it passes the last block a query command follows. In mode 2, finishing
        // image B stores count in sentBlocks and starts the switch to image A.
        switch (SettingsStore.getUpgradeMode()) {
            case 0://第一次直接升级A
                if (count <= firmwareBlocksA.size() - 1) {//初次发送升级指令
                    sendFirmwareData(count, firmwareBlocksA, "01");
                } else {
                    sendQueryCommand("01");
                }
                break;
            case 1:
            case 2:
                LogUtils.log("执行BBB");
                if (count <= firmwareBlocksB.size() - 1) {//初次发送升级指令
                    sendFirmwareData(count, firmwareBlocksB, "00");
                } else {//发送完成，轮询是否切换
                    if (SettingsStore.getUpgradeMode() == 2) {
                        sentBlocks = count;
                        //查询指令
                        sendQueryCommand("00");
                        //延时发送切换指令
                        new Thread(() -> sleepThenSwitch()).start();
                    } else {
                        sendQueryCommand("00");
                    }
                }
                break;
        }
        // Progress is not updated when the combined count passes allSize. Example: sentBlocks 0,
        // count 50 and allSize 200 give 25 percent.
        if (sentBlocks + count > allSize) {
            return;
        }

        if (SettingsStore.getUpgradeState() == 0) {
            progressDialog.setProgress((int) ((float) (sentBlocks + count) / allSize * 100), getContext().getString(R.string.dialog_update_proress) + ModeUtils.formatPercent((float) (count + sentBlocks) / allSize * 100) + "%");
        }
    }

    /**
     * 等待3秒后发送模式切换指令
     */
    private void sleepThenSwitch() {
        // Runs on its own thread so that the 3 second sleep does not block the UI, then sets
        // upgrade mode 0 and posts the request through switchHandler, which starts the image A
        // round at block 0.
        try {
            Thread.sleep(3000);
            LogUtils.log("执行切换");
            SettingsStore.setUpgradeMode(0);
            switchHandler.postDelayed(modeSwitchTask, 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public final void sendQueryCommand(String flag) {
        if (isHidden) {
            return;
        }
        // The query frame uses command 07 with data made of HexUtils.toHex of 1 and 00; unlike the
        // block sender, it queues no retry.
        String data = HexUtils.toHex(1) + "00";
        String command = "fafb" + "07" + flag + data + HexUtils.checksum(data) + "fcfd";
        BleManager.getInstance().write(connectedDevice, HexUtils.hexToBytes(command.toCharArray()));
    }

    /**
     * 蓝牙是否连接成功
     */
    @Subscribe
    public void showConnectedDevice(ConnectEvent event) {
        // On success, binds the write and notify channels, enables notifications, queues power-on
        // a second later and records the id; on failure, disables the mode UI and rescans when
        // autoReconnect is set.
        if (event.isSuccess()) {
            //注册订阅的通道
            BleManager.getInstance().bindChannel(connectedDevice, PropertyType.PROPERTY_WRITE,
                    BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, null);
            BleManager.getInstance().bindChannel(connectedDevice, PropertyType.PROPERTY_NOTIFY,
                    BleUuids.SERVICE_UUID, BleUuids.NOTIFY_UUID, null);
            BleManager.getInstance().registerNotify(connectedDevice, false);
            //开始周期数据发送
            connectHandler.postDelayed(reconnectTask, 1000);
            // autoReconnect must be set before the box is checked: the change listener then finds
            // a device and this flag and returns instead of starting a scan.
            SettingsStore.setAutoReconnect(true);
            setModeEnabled(true);
            bleStateCheckBox.setChecked(true);
            SettingsStore.setMacId(currentMacId);
            event.getConnection().getDevice();
            // Joins the saved list and the current id for the duplicate check; for example, list
            // 12,34 with id 34 gives 12,34,34, which is not unique, so nothing is appended.
            macIds = (SettingsStore.getMacIdList() + "," + SettingsStore.getMacId()).split(",");
            //判断是连接过，同连接过当前mac，连接过其它mac
            if (SettingsStore.getMacIdList().equals("0000")) {
                // 0000 marks an empty list, so the first id replaces it instead of being appended.
                SettingsStore.setMacIdList(SettingsStore.getMacId());
            } else {
                //判断是否有重复值
                if (ModeUtils.isUnique(macIds)) {
                    SettingsStore.setMacIdList(SettingsStore.getMacIdList() + "," + SettingsStore.getMacId());
                } else {//重复值
                    LogUtils.log("有重复值");
                }
            }
        } else {
            LogUtils.log("连接失败");
            //关闭自动连接
            bleStateCheckBox.setChecked(false);
            setModeEnabled(false);
            if (SettingsStore.isAutoReconnect()) {
                //开始扫描
                LogUtils.log("加速器自己断开" + SettingsStore.isAutoReconnect());
                ScanOptions options = ScanManager.getConfig();
                //扫描配置
                options.setScanTimeout(7000);
                options.setRetryCount(1);
                LogUtils.log("开始扫描5");
                startScan();
            }
            //所有连接失败都处理
            if (connectingDialog.isShowing()) {
                // Only a failure during a visible connect attempt shows the no-id dialog.
                connectingDialog.dismiss();
                noIdDialog.show();
                setModeEnabled(false);
            }
            //停止周期数据发送
            connectHandler.removeCallbacks(reconnectTask);
        }
    }


    /**
     * 蓝牙发送给手机端event
     */
    @Subscribe(threadMode = ThreadMode.MAIN_THREAD)
    public void showMacIdNotifyData(MacIdEvent event) {
        // A request to switch devices: ignored while hidden or when the requested id is already
        // connected; otherwise the current link drops and a scan starts for the new id.
        if (isHidden) {
            return;
        }
        if (event.getMacId().equals(SettingsStore.getMacId()) && BleManager.getInstance().isConnected(connectedDevice)) {
            return;
        }
        //先断开已连接的设备
        if (BleManager.getInstance().isConnected(connectedDevice)) {
            BleManager.getInstance().disconnect(connectedDevice);
        }
        //然后重新连接
        macIds = SettingsStore.getMacIdList().split(",");
        currentMacId = event.getMacId();
        LogUtils.log("开始扫描4" + currentMacId);
        startScan();
    }

    /**
     * eventbus
     * 模式指令
     */
    @Subscribe
    public void showDeviceNotifyData(NotifyEvent event) {
        //有效数据判断
        if (event != null && event.getData() != null && event.getDevice() != null) {
        } else {
            return;
        }
        if (!event.getDevice().getAddress().equals(connectedDevice.getAddress())) {
            return;
        }
        // The bytes become hex text for the frame checks and substring reads, and go back to bytes
        // for the indexed fields.
        String hex = HexUtils.bytesToHex(event.getData());
        byte[] valueBytes = HexUtils.hexStringToBytes(hex);
        //判断数据长度及帧头帧尾有效性
        if ((hex.length() > 10 && hex.startsWith("fafb") && hex.endsWith("fcfd")) || hex.length() == 40) {
            //哪种指令回复
            switch (valueBytes[2]) {
                // valueBytes[2] is the byte after the two header bytes; Java bytes are signed, so
                // -15 is 0xF1, -14 is 0xF2, -11 is 0xF5, -10 is 0xF6 and -9 is 0xF7.
                case -15://应答上电命令
                    // Power-on reply: the queued power-on command is cancelled and the connecting
                    // dialogs close.
                    connectHandler.removeCallbacks(reconnectTask);
                    if (noIdDialog.isShowing()) {
                        noIdDialog.dismiss();
                    }
                    connectingDialog.dismiss();
                    CommandSender.handlePowerOnReply(valueBytes);
                    // The F1 flag 01 asks for a firmware upgrade.
                    if (valueBytes[3] == 1) {
                        confirmDialog.show();
                    }
                    runModeUpdate(SettingsStore.getSpeedMode(), SettingsStore.getModeMark());
                    break;
                case -14://上电命令
                    connectingDialog.dismiss();
                    // Status frame fields: bytes 6 and 7 hold tuning, 9 system state, 11 reset
                    // flag and 12 power state; hex characters 26 to 27 are byte 13, the raw speed,
                    // so 0x52 (82) gives 8200 / 165 = 49 percent.
                    ModeUtils.saveTuning(valueBytes[6], valueBytes[7]);
                    SettingsStore.setSystemState(valueBytes[9]);
                    SettingsStore.setTuningReset(valueBytes[11]);
                    SettingsStore.setPowerState(valueBytes[12]);
                    //获取到速度百分比,更新实时信息
                    int speedByte = Integer.parseInt(hex.substring(26, 28), 16);
                    //百分比换算 %
                    speedPercent = speedByte * 100 / 165;
                    //模式发送到界面
                    runModeUpdate(SettingsStore.getSpeedMode(), SettingsStore.getModeMark());
                    break;
                case -11://升级
                    // Upgrade state 1 makes every upgrade reply be ignored; startUpgrade and
                    // onInitView set it to 0.
                    if (SettingsStore.getUpgradeState() == 1) {
                        return;
                    }
                    LogUtils.log("请求成功");
                    waitingDialog.dismiss();
                    // Upgrade request accepted: both retry timers stop and sending restarts at
                    // block 0 of the chosen image.
                    switchHandler.removeCallbacks(modeSwitchTask);
                    firmwareHandler.removeCallbacks(firmwareQueryTask);
                    onBlockProgress(0, totalBlocks);
                    break;
                case -10:
                    if (SettingsStore.getUpgradeState() == 1) {
                        return;
                    }
                    // Block reply: hex characters 12 to 15 are bytes 6 and 7, read as the next
                    // block index (001E gives 30), and the same text is echoed in the next block
                    // frame.
                    switchHandler.removeCallbacks(modeSwitchTask);
                    firmwareHandler.removeCallbacks(firmwareQueryTask);
                    lastStatusCode = hex.substring(12, 16);//更新包状态码
                    lastBlockIndex = Integer.parseInt(lastStatusCode, 16);//更新包索引值
                    onBlockProgress(lastBlockIndex, totalBlocks);
                    break;
                case -9:
                    if (SettingsStore.getUpgradeState() == 1) {
                        return;
                    }
                    // In mode 2 the dialog stays open for image A; otherwise the upgrade ends and
                    // a fresh progress dialog is built.
                    if (SettingsStore.getUpgradeMode() != 2) {
                        progressDialog.dismissDialog();
                        SettingsStore.setUpgrading(false);
                        initProgressDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
