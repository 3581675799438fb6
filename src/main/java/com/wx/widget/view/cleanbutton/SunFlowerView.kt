/*
 * Draws twelve half-disc petals spinning around a white ringed circle, and redraws every 10 ms.
 * Each onDraw paints the petals in currentColor, then advances rotation by updateScanSpeed().
 * start() speeds the spin up and runs a 4-second color animation that passes each color to the
 * listener. stop() and reset() cancel that animation, slow the spin, and set the end or start
 * color.
 */
package com.wx.widget.view.cleanbutton

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

class SunFlowerView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private val startColor by lazy(StartColorProvider(context, attrs))
    private val middleColor by lazy(MiddleColorProvider)
    private val endColor by lazy(EndColorProvider)

    /**
     * Reading startColor here resolves its lazy value during construction, so the styled attribute
     * is read only once.
     */
    private var currentColor = startColor

    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = currentColor
            alpha = 178
        }
    }

    /*取宽度的一半作为内切圆的直径*/
    private val innerRadius by lazy { width * 0.5f / 2 }

    //扇形的半径
    private val borderRadius by lazy { innerRadius * 0.78f }

    //白色圆的半径
    private val whiteRadius by lazy { innerRadius + 20 }

    private var rotation = 0f
    private var animator: ValueAnimator? = null
    private var colorListener: ((Int) -> Unit)? = null

    /*是否正在减速*/
    private var decelerating = true
    private var scanSpeed = 0f
    /**
     * Moves the speed one step per frame: down 0.2 to a floor of 1 while decelerating, or up 0.1
     * to a cap of 8. Starting from 0, the first call clamps the speed to 1. Climbing from 1 to 8
     * takes 70 frames.
     */
    private fun updateScanSpeed(): Float {
        if (decelerating) {
            scanSpeed -= 0.2f
            if (scanSpeed <= 1) scanSpeed = 1f
        } else {
            scanSpeed += 0.1f
            if (scanSpeed >= 8) scanSpeed = 8f
        }
        return scanSpeed
    }

    override fun onDraw(canvas: Canvas) {
        paint.style = Paint.Style.FILL
        paint.color = currentColor
        paint.alpha = 178
        for (i in 0 until 12) {
            val radians = Math.toRadians((rotation + i * 30).toDouble())// 角度值换算为cos()/sin()函数使用的弧度
            val save = canvas.save()
            // Moves the origin to the petal's point on the circle of innerRadius. The sine is
            // subtracted because canvas y grows downward.
            canvas.translate((width / 2f + innerRadius * cos(radians)).toFloat(), (height / 2f - innerRadius * sin(radians)).toFloat())
            canvas.drawArc(-borderRadius, -borderRadius, borderRadius, borderRadius, 360 - Math.toDegrees(radians).toFloat(), -180f, true, paint)
            canvas.restoreToCount(save)
        }
        paint.alpha = 255
        // The shadow is set only for the filled white circle, and it is cleared before the gray
        // border stroke.
        paint.setShadowLayer(20f, -4f, 5f, 0xFFFFFFFF.toInt())
        paint.color = Color.WHITE
        canvas.drawCircle(width / 2f, height / 2f, whiteRadius, paint)
        paint.setShadowLayer(0f, 0f, 0f, 0)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 10f
        paint.color = Color.parseColor("#f1f1f1")
        canvas.drawCircle(width / 2f, height / 2f, whiteRadius, paint)
        canvas.rotate(rotation)
        rotation += updateScanSpeed()
        if (rotation >= 360) {
            rotation = 0f
        }
        // Schedules the next frame, so drawing and rotation continue whether or not start() was
        // called.
        postInvalidateDelayed(10)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measureHeight = MeasureSpec.getSize(heightMeasureSpec)
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        when {
            // Makes the view square, taking its size from the width first and from the height when
            // the width is zero.
            measureWidth > 0 -> setMeasuredDimension(measureWidth, measureWidth)
            measureHeight > 0 -> setMeasuredDimension(measureHeight, measureHeight)
            else -> setMeasuredDimension(measureWidth, measureHeight)
        }
    }

    fun start(listener: ((Int) -> Unit)?) {
        colorListener = listener
        decelerating = false
        // A running color animation is cancelled first, so stop() and reset() reach the newest.
        animator?.cancel()
        // The five values give four 1000 ms stretches: hold the start color, blend to the middle
        // color, hold the middle color, then blend to the end color.
        animator = ValueAnimator.ofInt(startColor, startColor, middleColor, middleColor, endColor).apply {
            setEvaluator(ArgbEvaluator())
            duration = 4000
            addUpdateListener {
                currentColor = it.animatedValue as Int
                listener?.invoke(currentColor)
            }
        }
        animator?.start()
        invalidate()
    }

    fun stop() {
        decelerating = true
        animator?.cancel()
        currentColor = endColor
        colorListener?.invoke(currentColor)
    }

    fun reset() {
        decelerating = true
        animator?.cancel()
        currentColor = startColor
        colorListener?.invoke(currentColor)
    }

    companion object
}
