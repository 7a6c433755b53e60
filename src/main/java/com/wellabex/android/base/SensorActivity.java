/*
 * Registers the sensors a subclass lists while the activity is resumed and forwards every reading
 * to the subclass. getSensorTypes supplies (type, rate) pairs that onResume registers against the
 * default sensor of each type, and onPause drops them all at once. onSensorChanged builds a
 * labelled text for known types, then passes the raw type and values to onSensorValues.
 * getOrientation maps a three-axis reading to a screen rotation constant.
 */
package com.wellabex.android.base;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Surface;

public abstract class SensorActivity extends BaseActivity
implements SensorEventListener {

    /**
     * Obtained in onCreate, so onResume and onPause rely on it having run first.
     */
    private SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
    }


    // 数组按 (传感器类型, 采样频率) 成对排列
    @Override
    public void onResume() {
        super.onResume();
        // The array length must be even, since an odd length makes types[j + 1] throw
        // ArrayIndexOutOfBoundsException. For example {Sensor.TYPE_ACCELEROMETER,
        // SensorManager.SENSOR_DELAY_UI} registers one listener.
        int[] types = getSensorTypes();
        for (int j = 0; j < types.length; j += 2) {
            sensorManager.registerListener(
                    this, sensorManager.getDefaultSensor(types[j]), types[j + 1]
                    );
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // One call unregisters this listener from every sensor, so nothing is delivered while
        // paused.
        sensorManager.unregisterListener(this);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        int type = event.sensor.getType();
        StringBuilder sb = new StringBuilder();

        // Three-axis types read indices 0 to 2, while light, pressure and temperature read only
        // index 0.
        switch (type) {
            case Sensor.TYPE_ACCELEROMETER:
                sb.append(
                        "\nX方向上的加速度为:" + values[0]
                        )
                        .append(
                                "\nY方向上的加速度为:" + values[1]
                                )
                                .append(
                                        "\nZ方向上的加速度为:" + values[2]
                                        );
                break;

            case Sensor.TYPE_GYROSCOPE:
                sb.append(
                        "\n绕X轴转过的角速度为:" + values[0]
                        )
                        .append(
                                "\n绕Y轴转过的角速度为:" + values[1]
                                )
                                .append(
                                        "\n绕Z轴转过的角速度为:" + values[2]
                                        );
                break;

            case Sensor.TYPE_MAGNETIC_FIELD:
                sb.append(
                        "\nX方向上的磁场强度为:" + values[0]
                        )
                        .append(
                                "\nY方向上的磁场强度为:" + values[1]
                                )
                                .append(
                                        "\nZ方向上的磁场强度为:" + values[2]
                                        );
                break;

            case Sensor.TYPE_ORIENTATION:
                // For orientation the labels are shifted: values[1] is reported as the X angle,
                // values[2] as Y and values[0] as Z.
                sb.append(
                        "\n绕X轴转过的角度为:" + values[1]
                        )
                        .append(
                                "\n绕Y轴转过的角度为:" + values[2]
                                )
                                .append(
                                        "\n绕Z轴转过的角度为:" + values[0]
                                        );
                break;

            case Sensor.TYPE_LIGHT:
                sb.append("\n当前光的强度为:" + values[0]);
                break;

            case Sensor.TYPE_PRESSURE:
                sb.append("\n当前压力为:" + values[0]);
                break;

            case Sensor.TYPE_GRAVITY:
                sb.append(
                        "\nX轴方向上的重力为:" + values[0]
                        )
                        .append(
                                "\nY轴方向上的重力为:" + values[1]
                                )
                                .append(
                                        "\nZ轴方向上的重力为:" + values[2]
                                        );
                break;

            case Sensor.TYPE_LINEAR_ACCELERATION:
                sb.append(
                        "\nX轴方向上的线性加速度为:" + values[0]
                        )
                        .append(
                                "\nY轴方向上的线性加速度为:" + values[1]
                                )
                                .append(
                                        "\nZ轴方向上的线性加速度为:" + values[2]
                                        );
                break;

            case Sensor.TYPE_AMBIENT_TEMPERATURE:
                sb.append("\n当前温度为:" + values[0]);
                break;

            default:
                break;
        }

        // Called for every event, including types with no case above, so the subclass sees all
        // registered sensors.
        onSensorValues(type, values);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    /**
     * Needs at least three values. The axis with the larger absolute value must also exceed 3:
     * positive y gives ROTATION_0, negative y ROTATION_180, positive x ROTATION_90, negative x
     * ROTATION_270. For example (1, 8, 2) gives ROTATION_0 and (-5, 1, 9) gives ROTATION_270. (2,
     * 2.5, 9.8) returns -1, as does any reading with equal absolute x and y.
     */
    protected int getOrientation(float[] values)
    {
        int orientation = -1;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        float absX = Math.abs(x);
        float absY = Math.abs(y);
        if(absY > absX && absY > 3){
            orientation =  y > 0 ? Surface.ROTATION_0 : Surface.ROTATION_180;
        }else if(absX > absY && absX > 3){
            orientation =  x > 0 ? Surface.ROTATION_90 : Surface.ROTATION_270;
        }

        return orientation;
    }
    protected abstract int[] getSensorTypes();
    protected abstract void onSensorValues(int type, float[] values);
}
